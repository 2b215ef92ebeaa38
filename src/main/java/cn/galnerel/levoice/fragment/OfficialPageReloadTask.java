/*
 * Restarts the grid at the current pageIndex. It switches to first-page mode, sets pageNum to "0"
 * and empties libraryList, then calls loadType so the reply replaces the grid.
 */
package cn.galnerel.levoice.fragment;

class OfficialPageReloadTask implements Runnable {
		final OfficialPageChangeListener holder;

		OfficialPageReloadTask(OfficialPageChangeListener holder) {
			this.holder = holder;
		}

		public void run() {
			holder.fragment.isFirstPage = true;
			holder.fragment.pageNum = "0";
			if (!holder.fragment.libraryList.isEmpty())
				holder.fragment.libraryList.clear();
			holder.fragment.loadType(holder.fragment.pageIndex);
		}
	}

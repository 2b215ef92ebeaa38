/*
 * Checks BaseListAdapter's paging under Robolectric with a minimal subclass. setData takes the
 * first page, appendData adds the next to the adapter's rows, and the caller's list keeps its own
 * two entries, so appending never writes into it. setData(null) leaves an empty item list, not a
 * null one.
 */
package cn.galnerel.levoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paging through an adapter: the first page replaces the rows, later pages add to them. */
@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    static class Rows extends BaseListAdapter<String> {
        Rows() {
            // The Robolectric application is the adapter's context; getView only returns
            // convertView because no rows are drawn.
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView;
        }
    }

    @Test
    public void pagesReplaceThenAppend() {
        Rows rows = new Rows();
        List<String> firstPage = new ArrayList<String>(Arrays.asList("a", "b"));

        rows.setData(firstPage);
        rows.appendData(Arrays.asList("c"));

        assertEquals(3, rows.getCount());
        assertEquals("c", rows.getItem(2));
        // the screen's own list keeps only the first page
        assertEquals(2, firstPage.size());

        // Null input is accepted and clears the rows.
        rows.setData(null);
        assertTrue(rows.getItems().isEmpty());
    }
}

/*
 * A compound input bar that inflates one layout holding a record button, a text field, a send
 * button and two bottom panels: a paged grid of faces, and a panel with album, camera and custom
 * actions. Each constructor runs initViews, initFaceTypes and bindListeners in that order, because
 * the later steps use the views found during inflation. Small package-private listener classes get
 * this view and drive it through its package-visible fields and its show and hide methods. The
 * facePanelShown and addPanelShown flags record which bottom panel those listeners treat as open.
 * Taps on a face grid arrive at onItemClick, which either deletes backwards or appends an image
 * span to the text field.
 */
package cn.galnerel.levoice.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.HorizontalListAdapter;
import cn.galnerel.levoice.fragment.PersonalFragment;
import cn.galnerel.levoice.view.HorizontalListView;

import com.velnovik.android.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ContentInputView
 */
public class ContentInputView extends LinearLayout implements AdapterView.OnItemClickListener{

	/**
	 * Used for inflation and resources, and read by RecordClickListener for its toast.
	 */
	Context context;
	private RelativeLayout rootView;
	private LinearLayout leftLayout;
	private ImageView recordIcon,keyboardIcon;
	private Button recordButton;
	private RelativeLayout editLayout;
	EditText inputEdit;
	private ImageView faceIcon;
	ImageView addIcon;
	Button sendButton;
	private RelativeLayout bottomLayout,addBottomLayout;
	private LinearLayout dotLayout;
	private ViewPager viewPager;
	InputMethodManager inputMethodManager;
	private HorizontalListView faceListView;
	private View faceTypeLine;
	/**
	 * Pages shown by the face pager, one inner list per page; it refers to one of FaceConversion's
	 * page lists and is replaced by FaceTypeClickListener.
	 */
	List<List<FaceEntry>> faceGroups;
	/**
	 * Index of the face page on screen. All grids share one item listener, so onItemClick uses
	 * this to pick the adapter of the tapped grid.
	 */
	int currentPage=0;
	/**
	 * The show methods leave these flags unchanged, so each caller sets them; hideFacePanel and
	 * hideAddPanel each clear their own flag.
	 */
	public boolean facePanelShown=false,addPanelShown = false;
	/**
	 * When switchSendButton is true, InputTextWatcher swaps the send button and the add icon as
	 * text appears or empties.
	 */
	public boolean recordMode = false,switchSendButton = true;
	private TextView albumView,cameraView,diyView;

	/**
	 * faceViewPager
	 */

	private ArrayList<View> faceViews;
	/**
	 * One adapter per page, in the same order as faceGroups and the grids in faceViews.
	 */
	private List<FaceGridAdapter> faceAdapters;
	private FaceViewPagerAdapter pagerAdapter;


	private HorizontalListAdapter faceTypeAdapter;
	/**
	 * Entries for the face-type strip; each map's "delegateId" holds a drawable id that
	 * FaceTypeClickListener switches on.
	 */
	List<Map<String,Object>> faceTypeData;
	private FaceSelectListener faceSelectListener;
	public ContentInputView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
		initFaceTypes();
		bindListeners();
	}

	public ContentInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
		initFaceTypes();
		bindListeners();
	}

	private void initViews(Context context) {
		if (isInEditMode()) {
			return;
		}
		inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Inflated with no parent and then added, so the inflated layout is this view's single
		// child and the lookups below search inside it.
		rootView = (RelativeLayout) View.inflate(context, R.layout.lv_content_input_layout, null);
		addView(rootView);

		leftLayout = (LinearLayout)findViewById(R.id.lv_content_inputLeftLl);
		recordIcon = (ImageView)rootView.findViewById(R.id.lv_content_inputRecord_icon);
		keyboardIcon = (ImageView)rootView.findViewById(R.id.lv_content_inputKeyborad_icon);
		recordButton = (Button)rootView.findViewById(R.id.lv_content_inputRecord);
		editLayout = (RelativeLayout)rootView.findViewById(R.id.lv_content_inputEditRl);
		inputEdit = (EditText)rootView.findViewById(R.id.lv_content_inputEdit);
		faceIcon = (ImageView)rootView.findViewById(R.id.lv_content_inputFace);
		addIcon = (ImageView)rootView.findViewById(R.id.lv_content_inputAdd);
		sendButton = (Button)rootView.findViewById(R.id.lv_content_inputSend);
		bottomLayout = (RelativeLayout)rootView.findViewById(R.id.lv_content_inputBottomRl);
		addBottomLayout = (RelativeLayout)rootView.findViewById(R.id.lv_content_addBottomRl);
		dotLayout = (LinearLayout)rootView.findViewById(R.id.lv_content_inputDotLl);

		viewPager = (ViewPager)rootView.findViewById(R.id.lv_content_inputViewPager);
		faceListView = (HorizontalListView)rootView.findViewById(R.id.lv_content_face_listview);
		faceTypeLine = rootView.findViewById(R.id.lv_content_facetype_line);
		albumView = (TextView) rootView.findViewById(R.id.albumv);
		cameraView = (TextView) rootView.findViewById(R.id.cameraIv);
		diyView = (TextView) rootView.findViewById(R.id.diyIv);
	}

	private void initFaceTypes(){
		this.recordButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_content_input_record_seletor));

		// This shares the singleton's list object, so the emoji faces must already be loaded;
		// otherwise the list is empty and the pager gets no pages.
		this.faceGroups = FaceConversion.getInstance().emojiPages;
		initFacePager();

		faceTypeData= new ArrayList<Map<String,Object>>();
		Map<String,Object> map=new HashMap<String,Object>();
		int[] ids;
		if(PersonalFragment.faceList != null && !PersonalFragment.faceList.isEmpty()){
			ids = new int[PersonalFragment.faceList.size() + 2];
		}else{
			ids = new int[2];
		}
		// The strip gets two entries, f021 and ww020, which FaceTypeClickListener maps to
		// emojiPages and emoji2Pages.
		ids[0]=R.drawable.f021;
		map.put("delegateId", R.drawable.f021);
		faceTypeData.add(map);
		Map<String,Object> map1=new HashMap<String,Object>();
		ids[1] = R.drawable.ww020;
		map1.put("delegateId", R.drawable.ww020);
		faceTypeData.add(map1);
		faceListView.setVisibility(View.VISIBLE);
		faceTypeLine.setVisibility(View.VISIBLE);
		faceTypeAdapter = new HorizontalListAdapter(context,faceTypeData);
		faceListView.setListAdapter(faceTypeAdapter);
	}

	public void setRecordIconVisible(boolean visible){
		if(visible){
			this.recordIcon.setVisibility(View.VISIBLE);
		}else{
			this.recordIcon.setVisibility(View.GONE);
		}
	}

	public void setKeyboardIconVisible(boolean visible){
		if(visible){
			this.keyboardIcon.setVisibility(View.VISIBLE);
		}else{
			this.keyboardIcon.setVisibility(View.GONE);
		}
	}

	public void setRecordButtonVisible(boolean visible){
		if(visible){
			this.recordButton.setVisibility(View.VISIBLE);
		}else{
			this.recordButton.setVisibility(View.GONE);
		}
	}

	public void setEditLayoutVisible(boolean visible){
		if(visible){
			this.editLayout.setVisibility(View.VISIBLE);
		}else{
			this.editLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each listener is given this view and acts on its fields directly.
	 */
	private void bindListeners(){
		this.recordIcon.setOnClickListener(new RecordClickListener(this));
		this.keyboardIcon.setOnClickListener(new KeyboardClickListener(this));
		this.faceIcon.setOnClickListener(new FaceClickListener(this));
		this.addIcon.setOnClickListener(new AddClickListener(this));
		this.inputEdit.setOnClickListener(new EditClickListener(this));
		this.inputEdit.addTextChangedListener(new InputTextWatcher(this));
		this.faceListView.setOnItemClickListener(new FaceTypeClickListener(this));
	}

	/**
	 * Rebuilds the grids, dots and a new pager adapter from the current faceGroups; it runs at
	 * construction and again on each face-type switch.
	 */
	final void initFacePager(){
		initFaceGrids();
		pagerAdapter = new FaceViewPagerAdapter(faceViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	public void setRecordLongClickListener(OnLongClickListener onLongClickListener){
		this.recordButton.setOnLongClickListener(onLongClickListener);
	}

	public void setRecordTouchListener(OnTouchListener onTouchListener){
		this.recordButton.setOnTouchListener(onTouchListener);
	}

	public void setSendClickListener(OnClickListener onclickListener){
		this.sendButton.setOnClickListener(onclickListener);
	}

	public void setAlbumClickListener(OnClickListener onclickListener){
		this.albumView.setOnClickListener(onclickListener);
	}

	public void setCameraClickListener(OnClickListener onclickListener){
		this.cameraView.setOnClickListener(onclickListener);
	}

	public void setDiyClickListener(OnClickListener onclickListener){
		this.diyView.setOnClickListener(onclickListener);
	}

	public void hideDiyButton(){
		this.diyView.setVisibility(View.GONE);
	}

	/**
	 * Trimmed, so text made only of spaces comes back empty.
	 */
	public String getInputText(){
		return this.inputEdit.getText().toString().trim();
	}

	public void setInputText(String text){
		this.inputEdit.setText(text);
	}

	/**
	 * Hides the face panel only if it is on screen, and hides the soft keyboard if the input
	 * method is active.
	 */
	public void hideFacePanel(){
		facePanelShown = false;
		if(bottomLayout.isShown()){
			bottomLayout.setVisibility(View.GONE);
		}
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Showing the face panel hides the add panel, so the two panels are never visible together.
	 */
	final void showFacePanel(){
		bottomLayout.setVisibility(View.VISIBLE);
		addBottomLayout.setVisibility(View.GONE);
	}


	public void hideAddPanel(){
		addPanelShown = false;
		if(addBottomLayout.isShown()){
			addBottomLayout.setVisibility(View.GONE);
		}
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
	}

	/**
	 * This is the mirror of showFacePanel: it shows the add panel and hides the face panel.
	 */
	final void showAddPanel(){
		addBottomLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
	}



	/**
	 * Builds one six-column GridView per page. A FaceConversion page of 23 faces plus the delete
	 * entry gives 24 cells, which makes four full rows.
	 */
	private void initFaceGrids() {

		faceViews = new ArrayList<View>();
		initDots(this.dotLayout,faceGroups.size());
		this.faceAdapters = new ArrayList<FaceGridAdapter>();
		FaceGridAdapter adapter;
		for(int i=0,c=this.faceGroups.size();i<c;i++){
			GridView view = new GridView(this.context);
			adapter = new FaceGridAdapter(this.context, this.faceGroups.get(i));
			this.faceAdapters.add(adapter);
			// Every grid shares this listener, so the click handler cannot tell the grids apart
			// and relies on currentPage.
			view.setOnItemClickListener(this);
			view.setNumColumns(6);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(DensityUtil.pxToDp(this.context, 2.0F));
			view.setVerticalSpacing(DensityUtil.pxToDp(this.context, 4.0F));
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			view.setAdapter(adapter);
			this.faceViews.add(view);
		}

	}

	/**
	 * For the delete entry with the cursor after "ab[smile]" at 9, the char before the cursor is
	 * "]", so lastIndexOf("[", 8) returns 2 and chars 2 to 9 are removed, leaving "ab". Otherwise
	 * one char is removed, and nothing is removed at position 0. Blank and delete entries have no
	 * name, so they append nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FaceEntry entry = this.faceAdapters.get(this.currentPage).getFace(position);
		if(entry.getResId()==R.drawable.face_delete_icon){
			int selectionStart = this.inputEdit.getSelectionStart();
			String body = this.inputEdit.getText().toString();
			if(selectionStart > 0){
				String text = body.substring(selectionStart-1, selectionStart);
				if("]".equals(text)){
					int start = body.lastIndexOf("[", selectionStart-1);
					if(start >= 0){
						int end = selectionStart;
						this.inputEdit.getText().delete(start, end);
						return;
					}
				}
				this.inputEdit.getText().delete(selectionStart-1, selectionStart);
			}
		}
		if(!TextUtils.isEmpty(entry.getName())){
			if(this.faceSelectListener!=null){
				this.faceSelectListener.onFaceSelected(entry);
			}
			// The span is appended at the end of the text, not at the cursor.
			SpannableString span = FaceConversion.getInstance().createFaceSpan(getContext(), entry.getResId(), entry.getName());
			this.inputEdit.append(span);
		}
	}

	/**
	 * Returns a gray 4dp square dot with the given left margin in pixels.
	 */
	private ImageView createDot(int left) {
		ImageView imageView = new ImageView(this.context);
		int width =(int) DensityUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, this.context);
		int height = (int) DensityUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, this.context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
		layoutParams.setMargins(left, 0, 0, 0);
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundResource(R.drawable.lv_gray_dot);
		return imageView;
	}

	/**
	 *
	 * @param count
	 */
	private void initDots(LinearLayout layout,int count) {
		// Clearing the old dots first keeps rebuilds from adding more. The first dot is white and
		// the rest are gray, with 6dp spacing between them.
		layout.removeAllViews();
		int margin = (int) DensityUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F,context);
		for (int i = 0; i < count; i++) {
			ImageView imageView = null;
			if(i==0){
				imageView = this.createDot(0);
				imageView.setBackgroundResource(R.drawable.lv_white_dot);
			}else{
				imageView = this.createDot(margin);
			}
			layout.addView(imageView);
		}
	}

	/**
	 * 更新dot选中状态
	 */
	void updateDots(int index) {
		// Marks only the dot at index white; an index outside the range leaves all dots gray.
		int childCount = dotLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (i == index) {
				dotLayout.getChildAt(i).setBackgroundResource(R.drawable.lv_white_dot);
			} else {
				dotLayout.getChildAt(i).setBackgroundResource(R.drawable.lv_gray_dot);
			}
		}
	}

	/**
	 * Returns the record button's top-left corner in window coordinates as {x, y}.
	 */
	public int[] getRecordLocation(){
		int[] coord = new int[2];
		this.recordButton.getLocationInWindow(coord);
		return coord;
	}

	public int getRecordWidth(){
		return this.recordButton.getWidth();
	}
}

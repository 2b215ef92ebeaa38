/*
 * Inflates the material library layout and checks that TitleLayout and SlideBtn take their title,
 * texts and button visibility from the layout's attributes, and that the title's right button
 * passes its click to the listener set on the layout.
 */
package cn.galnerel.levoice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galnerel.levoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TitleLayout and SlideBtn take their texts and flags from the layout's attributes (AttrIds). */
@RunWith(RobolectricTestRunner.class)
public class TitleSlideLayoutTest {

    @Test
    public void materialLibraryLayoutReadsWidgetAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout is inflated with no parent, so only attribute handling and the click path are
        // tested, not layout or drawing.
        View root = LayoutInflater.from(activity).inflate(R.layout.lv_material_library_layout, null);

        TitleLayout title = (TitleLayout) root.findViewById(R.id.lv_material_titleLayout);
        assertEquals("资料库", title.getTitle());
        // The layout's attributes hide the left button and leave the right one showing.
        assertEquals(View.INVISIBLE, title.findViewById(R.id.btnLeftRl).getVisibility());
        assertEquals(View.VISIBLE, title.findViewById(R.id.btnRightRl).getVisibility());
        // A one-element array lets the anonymous listener record the click, since it can only
        // capture a final local.
        final boolean[] clicked = { false };
        title.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        // The click on the right button must reach the listener set through setRightClickListener.
        title.findViewById(R.id.btnRightRl).performClick();
        assertTrue(clicked[0]);

        SlideBtn slide = (SlideBtn) root.findViewById(R.id.lv_material_slideBtn);
        assertEquals("官方", ((TextView) slide.findViewById(R.id.lv_slide_leftTv)).getText().toString());
        assertEquals("我的", ((TextView) slide.findViewById(R.id.lv_slide_midTv)).getText().toString());
        assertEquals("本地", ((TextView) slide.findViewById(R.id.lv_slide_rightTv)).getText().toString());
        // The middle button shows, so the slide control offers all three choices.
        assertEquals(View.VISIBLE, slide.findViewById(R.id.lv_slide_midBtn).getVisibility());
    }
}

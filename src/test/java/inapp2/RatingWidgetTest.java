/*
 * Builds rating views through RatingWidget under Robolectric and checks the resulting RatingBar's
 * star count, step size, touchability and layout parameters. One WidgetBuilderMeta, describing a
 * 1000 x 2000 px screen at density 2.5, serves both a plain RATING style and a CUSTOM_RATING
 * style, each laid out vertically in a 1000 x 600 parent.
 */
package inapp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import app.config2.ViewDimension;
import app.events.CoreSdkStatus;

import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar;
import com.vperfumes.R;
import com.vperfumes.SandboxRunner;

import inapp.component.CustomRatingComponent;
import inapp.component.InAppComponent;

import java.util.HashMap;

import models.NetworkRequestConfigDefaults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import types.Orientation;
import types.RatingType;
import ui.CustomRatingStyle;
import ui.RatingStyle;
import widgetmodel.Spacing;
import widgetmodel.WidgetData;
import widgets.CampaignMeta;
import widgets.WidgetBuilderMeta;

@RunWith(SandboxRunner.class)
public class RatingWidgetTest {

    @Test
    public void ratingWidgetsHaveTheConfiguredStarsSizedByStyleAndDensity() {
        Context context = RuntimeEnvironment.getApplication();
        // a 1000 x 2000 px screen at density 2.5
        WidgetBuilderMeta meta = new WidgetBuilderMeta(context, CoreSdkStatus.getInstance(context.getString(R.string.sdk_app_id)),
                new CampaignMeta("rating-1", "POP_UP"), new NetworkRequestConfigDefaults(new ViewDimension(1000, 2000), 0), 2.5f);
        RatingStyle style = new RatingStyle(20, 80, new Spacing(5, 5, 1, 1), null, "CENTER", 4, "#FFC107", true);
        View view = new RatingWidget(meta, RatingType.RATING, new View(context))
                .createView(new WidgetData(1, new InAppComponent(null, style, null)), Orientation.VERTICAL, new ViewDimension(1000, 600));
        RatingBar bar = (RatingBar) view;
        assertEquals(4, bar.getNumStars());
        // A plain rating allows half stars, while the custom one below expects whole steps of 1.
        assertEquals(0.5f, bar.getStepSize(), 0f);
        // It is not an indicator, so the user can change the rating.
        assertTrue(!bar.isIndicator());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
        // 800 equals the style's 80 taken as a percentage of the 1000 px screen width.
        assertEquals(800, params.width);
        // 50 equals the style's height of 20 times the density 2.5.
        assertEquals(50, params.height);
        // 50 is 5 percent of the 1000 px width and the top margin of 20 is 1 percent of the 2000
        // px height, matching the spacing's 5 and 1.
        assertEquals(50, params.leftMargin);
        assertEquals(20, params.topMargin);

        CustomRatingStyle customStyle = new CustomRatingStyle(20, 60, new Spacing(0, 0, 0, 0), null, null, 3);
        View custom = new RatingWidget(meta, RatingType.CUSTOM_RATING, new View(context))
                .createView(new WidgetData(2, new CustomRatingComponent(customStyle, new HashMap<>())), Orientation.VERTICAL, new ViewDimension(1000, 600));
        assertTrue(custom instanceof MoECustomRatingBar);
        assertEquals(3, ((RatingBar) custom).getNumStars());
        assertEquals(1f, ((RatingBar) custom).getStepSize(), 0f);
        // 600 is 60 percent of 1000, the custom style's width.
        assertEquals(600, custom.getLayoutParams().width);
    }
}

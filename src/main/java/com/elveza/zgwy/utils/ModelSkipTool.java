/*
 * Maps a numeric content type to its detail Activity and launches it through the Router, with the
 * content id as a string extra under the key "id". Each case opens one screen, and types with no
 * case open nothing. TagUtils.getTag labels the same numbers, except 3, 4, 6 and 25, which open
 * screens here but get an empty label there.
 */
package com.elveza.zgwy.utils;

import android.app.Activity;

import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.zgwy.ui.activity.club.ClubDetailsActivity;
import com.elveza.zgwy.ui.activity.community.CommunityDetailsActivity;
import com.elveza.zgwy.ui.activity.featured.InfomationDetailsActivity;
import com.elveza.zgwy.ui.activity.featured.InheritorDetailsActivity;
import com.elveza.zgwy.ui.activity.featured.ProjectDetailsActivity;
import com.elveza.zgwy.ui.activity.production.ProductionDetailsActivity;
import com.elveza.zgwy.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.zgwy.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.zgwy.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.zgwy.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.zgwy.ui.activity.training.TeacherDetailsActivity;
import com.elveza.zgwy.ui.activity.training.TrainingDetailsActivity;
import com.elveza.zgwy.ui.activity.venue.VenueDetailsActivity;
import com.elveza.zgwy.ui.activity.video.VideoDetailsActivity;
import com.elveza.zgwy.ui.activity.virtuosity.VirtuosityDetailsActivity;
import com.elveza.zgwy.ui.activity.vr.VRDetailsActivity;

/**
 * 根据类型跳转到对应的详情页
 */


public class ModelSkipTool {
    /**
     * The id is passed through unchecked, so an empty or null id still launches the screen, and
     * the detail page has to cope with it.
     */
    public static void toModel(Activity activity, int type, String id){
        switch (type) {
            case 2:

                // Example: type 2 with id "7" starts ProjectDetailsActivity with the extra id="7".
                Router.newIntent(activity).putString("id", id).to(ProjectDetailsActivity.class).launch();
                break;
            case 3:

                // Type 3 uses the featured-package InfomationDetailsActivity, which is a different
                // class from the Information-package one used for type 25.
                Router.newIntent(activity).putString("id", id).to(InfomationDetailsActivity.class).launch();
                break;
            case 4:

                Router.newIntent(activity).putString("id", id).to(InheritorDetailsActivity.class).launch();


                break;
            case 5:

                // Type 5 opens the VR detail screen, although TagUtils labels it as an online
                // gallery.
                Router.newIntent(activity).putString("id", id).to(VRDetailsActivity.class).launch();


                break;
            case 6:

                Router.newIntent(activity).putString("id", id).to(ProductionDetailsActivity.class).launch();
                break;

            case 9:

                Router.newIntent(activity).putString("id", id).to(VideoDetailsActivity.class).launch();
                break;

            case 12:

                Router.newIntent(activity).putString("id", id).to(VirtuosityDetailsActivity.class).launch();
                break;

            case 13:

                Router.newIntent(activity).putString("id", id).to(CommunityDetailsActivity.class).launch();
                break;
            case 14:
                // Type 14 opens the club screen. This case and the ones after it follow the same
                // pattern with a different target class.
                Router.newIntent(activity).putString("id", id).to(ClubDetailsActivity.class).launch();
                break;
            case 15:

                Router.newIntent(activity).putString("id", id).to(ActivityDetailsActivity.class).launch();
                break;

            case 16:

                Router.newIntent(activity).putString("id", id).to(SiteDetailsActivity.class).launch();
                break;
            case 17:
                Router.newIntent(activity).putString("id", id).to(TrainingDetailsActivity.class).launch();

                break;
            case 18:
                Router.newIntent(activity).putString("id", id).to(TeacherDetailsActivity.class).launch();

                break;
            case 22:
                Router.newIntent(activity).putString("id", id).to(CultureDetailsActivity.class).launch();
                break;
            case 23:

                Router.newIntent(activity).putString("id", id).to(GalleryDetailsActivity.class).launch();
                break;
            case 24:
                Router.newIntent(activity).putString("id", id).to(VenueDetailsActivity.class).launch();
                break;

            case 25:
                // The class is fully qualified because the imported InfomationDetailsActivity of
                // the same simple name is the one type 3 opens.
                Router.newIntent(activity).putString("id", id).to(com.elveza.zgwy.ui.activity.Information.InfomationDetailsActivity.class).launch();
                break;

            // Any other type, such as 0, 7, 10 or 19, lands here. No screen opens and the caller
            // is not told.
            default:
                break;
        }
    }
}

/*
 * Opens the detail screen that matches a numeric type code, passing the item id as the "id" string
 * extra through the xdroidmvp Router. Every matched case builds the same kind of intent and only
 * differs in the target activity. A code without a case opens nothing, and the only trace is the
 * log line written before the switch.
 */
package com.elveza.app.utils;

import android.app.Activity;
import android.util.Log;

import cn.droidlover.xdroidmvp.router.Router;

import com.qcloud.live.activity.VideoDetailsActivity;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.circle.CircleDetaileActivity;
import com.elveza.app.ui.activity.club.ClubDetailsActivity;
import com.elveza.app.ui.activity.community.CommunityDetailsActivity;
import com.elveza.app.ui.activity.featured.InfomationDetailsActivity;
import com.elveza.app.ui.activity.featured.InheritorDetailsActivity;
import com.elveza.app.ui.activity.featured.ProjectDetailsActivity;
import com.elveza.app.ui.activity.production.ProductionDetailsActivity;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.training.TeacherDetailsActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.activity.virtuosity.VirtuosityDetailsActivity;

public class ModelSkipTool {
    public static void toModel(Activity activity, int type, String id) {
        // Logs every call, including codes that match no case, which is the only sign an unknown
        // code was passed.
        Log.d("HUA2333", "onClick" + type);
        // Handled codes are 1 to 6, 9, 12 to 18 and 22 to 25. For example, 7, 10, 19 or 26 fall
        // through silently with no screen opened.
        switch (type) {
            case 1:
                // id is forwarded unchanged, including null, so each target activity must check it
                // itself.
                Router.newIntent(activity).putString("id", id).to(CircleDetaileActivity.class).launch();
                break;
            case 2:
                Router.newIntent(activity).putString("id", id).to(ProjectDetailsActivity.class).launch();
                break;
            case 3:
                // The target is the InfomationDetailsActivity imported from the featured package.
                Router.newIntent(activity).putString("id", id).to(InfomationDetailsActivity.class)
                        .launch();
                break;
            case 4:
                Router.newIntent(activity).putString("id", id).to(InheritorDetailsActivity.class)
                        .launch();
                break;
            case 5:
                // Code 5 opens LoadWebActivity with the same "id" extra instead of a dedicated
                // detail screen.
                Router.newIntent(activity).putString("id", id).
                        to(LoadWebActivity.class).launch();
                break;
            case 6:
                Router.newIntent(activity).putString("id", id).
                        to(ProductionDetailsActivity.class).launch();
                break;
            case 9:
                // VideoDetailsActivity comes from the com.qcloud.live package, unlike the other
                // targets, which are all under com.elveza.app.ui.activity.
                Router.newIntent(activity).putString("id", id).to(VideoDetailsActivity.class)
                        .launch();
                break;
            case 12:
                Router.newIntent(activity).putString("id", id)
                        .to(VirtuosityDetailsActivity.class)
                        .launch();
                break;
            case 13:
                Router.newIntent(activity).putString("id", id)
                        .to(CommunityDetailsActivity.class)
                        .launch();
                break;
            case 14:
                Router.newIntent(activity).putString("id", id)
                        .to(ClubDetailsActivity.class).launch();
                break;
            case 15:
                Router.newIntent(activity).putString("id", id)
                        .to(ActivityDetailsActivity.class).launch();
                break;
            case 16:
                Router.newIntent(activity).putString("id", id).
                        to(SiteDetailsActivity.class).launch();
                break;
            case 17:
                Router.newIntent(activity).putString("id", id).to(TrainingDetailsActivity.class)
                        .launch();
                break;
            case 18:
                Router.newIntent(activity).putString("id",id).to(TeacherDetailsActivity.class)
                        .launch();
                break;
            case 22:
                Router.newIntent(activity).putString("id", id).to(CultureDetailsActivity.class)
                        .launch();
                break;
            case 23:
                Router.newIntent(activity).putString("id", id).to(GalleryDetailsActivity.class)
                        .launch();
                break;
            case 24:
                Router.newIntent(activity).putString("id", id).to(VenueDetailsActivity.class)
                        .launch();
                break;
            case 25:
                // A fully qualified name is needed because the imported InfomationDetailsActivity,
                // used by code 3, has the same simple name in another package.
                Router.newIntent(activity).putString("id", id).
                        to(com.elveza.app.ui.activity.Information.InfomationDetailsActivity.class)
                        .launch();
                break;
        }
    }
}

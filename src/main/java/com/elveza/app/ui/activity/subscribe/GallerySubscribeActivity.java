package com.elveza.app.ui.activity.subscribe;

import com.elveza.app.bean.GalleryDeatilsBean;

/**
 * @Desc 展厅预约 form: the same form as the site booking, for the exhibition hall given in extra
 * "info" (its sessions in extra "list").
 */
public class GallerySubscribeActivity extends SiteSubscribeActivity {

    @Override
    protected void showInfo() {
        toolbar.setTitle("展厅预约");
        objectKey = "exhibitionHallId";
        submitUrl = "/api/exhibitionealls/v1/pcOrApp-addEhbtHallReserve";
        GalleryDeatilsBean galleryDetails = (GalleryDeatilsBean) getIntent().getSerializableExtra("info");
        if (galleryDetails != null) {
            objectId = galleryDetails.getId();
            showPlace(galleryDetails.getTitle(), galleryDetails.getVenueName(), galleryDetails.getAddress(), galleryDetails.getAlbums());
        }
    }
}

package com.elveza.app.bean;

import java.io.Serializable;

/**
 * 志愿者特长: one speciality of a volunteer application (AddSpecialityActivity hands it back to
 * VolunteerApplyActivity), or the grid's add tile.
 */
public class SpecialityBean implements Serializable {

    /**
     * The dictionary value of the speciality type (node 3005), sent as typeId.
     */
    public String typeId;
    public String typeName;
    public String theme;
    public String duration;
    /**
     * Relative path of the uploaded photo.
     */
    public String picture;
    public String introduce;
    /**
     * True only for the tile that adds a speciality.
     */
    private boolean add;

    public SpecialityBean(String typeId, String typeName, String theme, String duration, String picture, String introduce) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.theme = theme;
        this.duration = duration;
        this.picture = picture;
        this.introduce = introduce;
    }

    /**
     * The add tile that VolunteerAddAdapter shows with the add icon.
     */
    public static SpecialityBean addTile() {
        SpecialityBean tile = new SpecialityBean(null, null, null, null, null, null);
        tile.add = true;
        return tile;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isAdd() {
        return add;
    }
}

/*
 * Carries one dictionary node and its children through a Parcel by hand: writeToParcel writes the
 * three strings, a null marker and then each child's id and name, and the Parcel constructor,
 * called from CREATOR, reads them back in the same order.
 */
package com.elveza.commonlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据字典节点 (/api/dictionaries/v1/pcOrAdminOrApp-getChildrenOnCategory, an array of these): the
 * shown name and the node's value (e.g. the points a task earns), and its child nodes (a book
 * category's subcategories). Parcelable, so it travels in fragment arguments.
 */
public class DictionaryBean implements Parcelable {

    private String id;
    private String displayName;
    private String nodeValue;
    private List<ChildrenBean> children;

    public DictionaryBean() {
    }

    protected DictionaryBean(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        nodeValue = in.readString();
        // A 1 marker means a list was written, so a null list stays null after the round trip
        // while an empty one comes back empty.
        if (in.readInt() == 1) {
            children = new ArrayList<>();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                // Children are not Parcelable themselves, so each is rebuilt from its id and
                // display name, the only fields it has.
                ChildrenBean child = new ChildrenBean();
                child.id = in.readString();
                child.displayName = in.readString();
                children.add(child);
            }
        }
    }

    public static final Creator<DictionaryBean> CREATOR = new Creator<DictionaryBean>() {
        @Override
        public DictionaryBean createFromParcel(Parcel in) {
            return new DictionaryBean(in);
        }

        @Override
        public DictionaryBean[] newArray(int size) {
            return new DictionaryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(nodeValue);
        // The marker has to be written before the size, matching the read order in the Parcel
        // constructor; changing either side alone would misread every later value.
        dest.writeInt(children == null ? 0 : 1);
        if (children != null) {
            dest.writeInt(children.size());
            for (ChildrenBean child : children) {
                dest.writeString(child.id);
                dest.writeString(child.displayName);
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNodeValue() {
        return nodeValue;
    }

    /**
     * Null when no children list was set or parceled.
     */
    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {
        private String id;
        private String displayName;

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}

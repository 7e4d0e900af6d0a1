/*
 * Mutable holder pairing a payload of any type with a category title and an integer view type. All
 * three fields start null. Nothing here links the payload's class to viewType, so code reading
 * getModelAny must cast it to match whatever viewType was set.
 */
package com.elrevio.atimemedia.data.model;

public final class HomeModel {
    private Object modelAny;
    private String titleCategory;
    private Integer viewType;

    public final Object getModelAny() {
        return this.modelAny;
    }

    public final String getTitleCategory() {
        return this.titleCategory;
    }

    public final Integer getViewType() {
        return this.viewType;
    }

    public final void setModelAny(Object modelAny) {
        this.modelAny = modelAny;
    }

    public final void setTitleCategory(String titleCategory) {
        this.titleCategory = titleCategory;
    }

    public final void setViewType(Integer viewType) {
        this.viewType = viewType;
    }
}

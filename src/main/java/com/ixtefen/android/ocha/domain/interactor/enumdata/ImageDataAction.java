package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is what an upload does to an image: replace it or remove it.
 */
public enum ImageDataAction {
    UPDATE(1),
    DELETE(2);

    public final int id;

    ImageDataAction(int id) {
        this.id = id;
    }
}

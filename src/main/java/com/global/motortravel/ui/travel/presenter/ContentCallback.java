/*
 * Fixes BaseCallback's type to List<EditData> and keeps a ReleaseTravelPresenter; that presenter
 * creates one only to call its inherited toJson.
 */
package com.global.motortravel.ui.travel.presenter;

import com.global.motortravel.util.BaseCallback;
import com.global.motortravel.model.EditData;

import java.util.List;

class ContentCallback extends BaseCallback<List<EditData>> {
    final ReleaseTravelPresenter presenter;

    ContentCallback(ReleaseTravelPresenter presenter) {
        this.presenter = presenter;
    }
}

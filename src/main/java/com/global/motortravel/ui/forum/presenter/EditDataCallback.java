/*
 * A BaseCallback typed for EditData lists that keeps the SentPostPresenter creating it;
 * SentPostPresenter uses its inherited toJson.
 */
package com.global.motortravel.ui.forum.presenter;

import com.global.motortravel.model.EditData;
import com.global.motortravel.util.BaseCallback;

import java.util.List;

class EditDataCallback extends BaseCallback<List<EditData>> {
    final SentPostPresenter presenter;
    EditDataCallback(SentPostPresenter presenter){
        this.presenter=presenter;
    }
}

/*
 * A request callback for one to-do item's details. It keeps the activity and the URL it requested,
 * and passes only a response whose Url equals that URL to Gettodolist.
 */
package com.pridatia.smoothehrm;

import com.pridatia.api.RequestListener;

import java.util.HashMap;

class TodolistDetailListener implements RequestListener {
  final ActivityTodolist activity;
  final String url;

  TodolistDetailListener(ActivityTodolist activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onSuccess(HashMap<String, Object> hs) {
    String Url = (String) hs.get("Url");
    if (url.equals(Url)) {
      activity.Gettodolist(hs);
    }
  }
}

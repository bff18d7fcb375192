/*
 * Stores a Context passed at construction and has no other member.
 */
package com.pridatia.helper;

import android.content.Context;

public class GetImage {

    private Context context;

    public GetImage(Context context) {
        this.context = context;
    }
}

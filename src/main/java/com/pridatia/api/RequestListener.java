/*
 * Callback contract through which request results reach callers.
 */
package com.pridatia.api;

import java.util.HashMap;

public interface RequestListener {
    /**
     * Called for both success and failure; the map's Status entry tells them apart.
     */
    void onSuccess(HashMap<String, Object> response);
}

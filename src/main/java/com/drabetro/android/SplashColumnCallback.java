/*
 * Receives the category response requested at the end of the splash's code-8 step and merges it,
 * name by name from UrlConstants.CATEGORY_NAMES, into the locally stored columns. For each name,
 * the server's JSON array becomes Category objects. An empty local table simply takes them.
 * Otherwise ids present on both sides keep their local order but take the server's name and icon,
 * server-only ids are appended, and local ids the server no longer lists are dropped. The callback
 * ends in splash.routeNext in every case.
 */
package com.drabetro.android;

import com.android.volley.VolleyError;
import com.drabetro.db.ColumnDBHelper;
import com.drabetro.exception.ApiException;
import com.drabetro.model.Category;
import com.drabetro.network.volley.ResponseCallback;
import com.drabetro.api.UrlConstants;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashColumnCallback implements ResponseCallback {
    final SplashHandler handler;

    SplashColumnCallback(SplashHandler theHandler) {
        handler = theHandler;
    }

    @Override
    public void onError(VolleyError error, int requestId) {
        // A failed request leaves the stored columns untouched and moves the splash on.
        handler.splash.routeNext();
    }

    @Override
    public <T> void onSuccess(T response, int requestId) {
        CommonUtils.logMessage("加载后" + System.currentTimeMillis());
        try {
            List<Category> columns = new ArrayList<Category>();
            // The response is cast to String and parsed as a JSON object that is read for a
            // boolean "state" and an object "data".
            String s = (String)response;
            JSONObject object = new JSONObject(s);
            // Nothing is merged unless state is true and data is present and non-empty; routeNext
            // still runs afterwards.
            if (Boolean.valueOf(object.getBoolean("state")) && object.has("data")
                && !CommonUtils.isEmptyValue(object.getJSONObject("data"))) {
                JSONObject data = object.getJSONObject("data");
                for (String name : UrlConstants.CATEGORY_NAMES) {
                    try {
                    // Each category name is a key in data whose value is a JSON array held as a
                    // string, so it is parsed a second time.
                    if (data.has(name) && !CommonUtils.isEmptyString(data.getString(name))) {
                        String theCategories = data.getString(name);
                        JSONArray jsonCategories = new JSONArray(theCategories);
                        // The same list is reused for every name, so it is cleared before each one
                        // is parsed.
                        columns.clear();
                        for (int i = 0, len = jsonCategories.length(); i < len; i++) {
                            JSONObject jsonCategory = jsonCategories.getJSONObject(i);
                            Category category = new Category(jsonCategory, i, name);
                            columns.add(category);
                        }
                        // A name whose server array is empty is skipped, which leaves its local
                        // rows as they are.
                        if (CommonUtils.isEmptyValue(columns) || columns.size() == 0) {
                            continue;
                        }

                        ColumnDBHelper dbHelper = new ColumnDBHelper(handler.splash.activity);
                        // Local rows are read in ascending localsort order, so the merge below
                        // follows the stored order.
                        List<Category> localColumns = dbHelper.getColumns("localsort asc", name);
                        int localColumnsSize = localColumns.size();
                        int remoteColumnsSize = columns.size();
                        // With no local rows, the server list is saved as it is and the merge is
                        // skipped.
                        if (localColumnsSize < 1) {
                            dbHelper.saveColumns(columns);
                            dbHelper.close();
                            continue;
                        }

                        // The helper is closed before the in-memory merge, and a new one is opened
                        // only if there is something to write.
                        dbHelper.close();

                        List<Integer> localColumnIds = new ArrayList<Integer>();
                        for (int i = 0; i < localColumnsSize; i++) {
                            localColumnIds.add(localColumns.get(i).getClassifyId());
                        }
                        List<Integer> remoteColumnIds = new ArrayList<Integer>();
                        for (int i = 0; i < remoteColumnsSize; i++) {
                            remoteColumnIds.add(columns.get(i).getClassifyId());
                        }

                        // For example, local ids [3, 1, 5] and remote ids [1, 2, 3] give
                        // differentColumns [2] and sameColumns [3, 1], with sameColumns in local
                        // order.
                        List<Integer> differentColumns = new ArrayList<Integer>();
                        List<Integer> sameColumns = new ArrayList<Integer>();

                        for (int i = 0, len = remoteColumnIds.size(); i < len; i++) {
                            if (!localColumnIds.contains(remoteColumnIds.get(i))) {
                                differentColumns.add(remoteColumnIds.get(i));
                            }
                        }

                        for (int i = 0, len = localColumnIds.size(); i < len; i++) {
                            if (remoteColumnIds.contains(localColumnIds.get(i))) {
                                sameColumns.add(localColumnIds.get(i));
                            }
                        }

                        // Keep the local order of columns still on the server, taking the server's name and icon,
                        // then append the columns that are new on the server.
                        List<Category> resultList = new ArrayList<Category>();
                        // Continuing the example, resultList becomes the local entries 3 and 1
                        // carrying the server's names and icons, followed by the server's entry 2;
                        // local id 5 is left out.
                        for (int i = 0, len = sameColumns.size(); i < len; i++) {
                            int classifyId = sameColumns.get(i);
                            for (int j = 0; j < localColumnsSize; j++) {
                                if (classifyId == localColumns.get(j).getClassifyId()) {
                                    if (remoteColumnIds.contains(classifyId)) {
                                        for (int k = 0; k < remoteColumnsSize; k++) {
                                            Category tempCategory = columns.get(k);
                                            if (classifyId == tempCategory.getClassifyId()) {
                                                Category rightCategory = localColumns.get(j);
                                                rightCategory.setName(tempCategory.getName());
                                                rightCategory.setIconUrl(tempCategory.getIconUrl());
                                                resultList.add(rightCategory);
                                            }
                                        }
                                    } else {
                                        resultList.add(localColumns.get(j));
                                    }
                                }
                            }
                        }

                        // Server-only ids are appended in server order, using the server's own
                        // Category objects.
                        for (int i = 0, len = differentColumns.size(); i < len; i++) {
                            int classifyId = differentColumns.get(i);
                            for (int j = 0; j < remoteColumnsSize; j++) {
                                if (classifyId == columns.get(j).getClassifyId()) {
                                    resultList.add(columns.get(j));
                                }
                            }
                        }

                        // The old rows are replaced only when deleteColumns reports success, so a
                        // failed delete keeps the previous columns.
                        if (resultList.size() > 0) {
                            dbHelper = new ColumnDBHelper(handler.splash.activity);
                            if (dbHelper.deleteColumns(name)) {
                                dbHelper.saveColumns(resultList);
                            }
                            dbHelper.close();
                        }
                    }
                    } catch (JSONException e) {
                        // A malformed array skips only this name; the others are still merged.
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
        }
        // This line is reached after success and after JSONException, since a failure in one
        // category is caught inside the loop, so the splash moves on from here in each case.
        handler.splash.routeNext();
    }
}

/*
 * Holds the version details of an available update and fills them from a JSON response whose
 * fields sit under a "Data" object.
 */
package jdh.autoupdate.lib;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionModel implements Serializable{
    /**
     * 版本号
     */
    public int versionCode;
    /**
     * 版本名称
     */
    public String versionName;
    /**
     * 更新内容
     */
    public String content;
    /**
     * apk下载路径
     */
    public String downloadApkUrl;
    /**
     * 1为强制升级，其他为普通升级
     */
    public int updateType;

    /**
     * A missing or non-object "Data", or malformed JSON, returns null; missing fields inside Data
     * give empty strings and updateType 0. On success it returns this model, now filled.
     */
    public VersionModel parse(String jsonStr) {
        try {
            JSONObject mObjBaseResponse = new JSONObject(jsonStr);
            JSONObject mObjData = mObjBaseResponse.getJSONObject("Data");
            versionCode = 1;
            versionName = mObjData.optString("version");
            content = mObjData.optString("changeLog");
            downloadApkUrl = mObjData.optString("address");
            updateType = mObjData.optInt("updateType");


        } catch (JSONException e) {
            return null;
        }
        return this;
    }
}

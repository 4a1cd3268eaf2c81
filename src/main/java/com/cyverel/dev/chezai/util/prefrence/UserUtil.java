/*
 * Stores and reads the current user's name, id, head image URL and job id as key/value entries in
 * the application's shared preference helper, keyed by PrefConst constants.
 */
package com.cyverel.dev.chezai.util.prefrence;

import com.cyverel.dev.chezai.application.AppContext;
import com.cyverel.dev.chezai.constant.PrefConst;

public class UserUtil {

    public static void savaUserName (String username){
        AppContext.getPreUtils().put(PrefConst.PRE_USER_NAME,username);
    }

    public static String getUserName(){
        // A name that was never saved reads back as the empty string, as do the id and head URL
        // below.
        return AppContext.getPreUtils().getString(PrefConst.PRE_USER_NAME,"");
    }

    public static void savaUserID (String id){
        AppContext.getPreUtils().put(PrefConst.PRE_USER_ID,id);
    }

    public static String getUserID(){
        return AppContext.getPreUtils().getString(PrefConst.PRE_USER_ID,"");
    }

    public static void savaUserHead (String url){
        AppContext.getPreUtils().put(PrefConst.PRE_USER_HEAD,url);
    }

    public static String getUserHead(){
        return AppContext.getPreUtils().getString(PrefConst.PRE_USER_HEAD,"");
    }

    public static void savaJobId (int jobId){
        AppContext.getPreUtils().put(PrefConst.PRE_USER_JOBID,jobId);
    }
    public static int getJobId(){
        // Returns -1 when no job id has been saved.
        return AppContext.getPreUtils().getInt(PrefConst.PRE_USER_JOBID,-1);
    }
}

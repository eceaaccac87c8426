/*
 * Wraps the app's default SharedPreferences in one lazily created shared instance that stores a
 * user id, a user name and a logout flag. Every setter writes with commit, so the value has been
 * written when the setter returns.
 */
package com.selnenia.cheyef7alak.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences 
{
	//Application preferences provider pattern
	
	 public SharedPreferences myPrefs ;
	 public static AppPreferences INSTANCE;
	 Context context;
	 
	 public AppPreferences(Context context)
	 {
		 this.context=context;
		 myPrefs=PreferenceManager.getDefaultSharedPreferences(context);
	 }
	 
	 /**
	  * The context from the first call is kept. Contexts passed on later calls are ignored once
	  * INSTANCE exists.
	  */
	 public static AppPreferences getInstance(Context context)
	 {
		 if(INSTANCE==null)
			 INSTANCE=new  AppPreferences(context);
	
		 return INSTANCE;
	 }
	 
	 public void setUserId(String userId)
	 {
		 myPrefs.edit().putString("userId",userId).commit();
	 }
	 
	 public String getUserId()
	 {
		 return myPrefs.getString("userId","");
	 }

	 
	 /**
	  * Sets the id and name to empty strings, which match the getters' defaults, but leaves the
	  * logout flag as it is. clear() removes every key instead.
	  */
	 public void clearUserInfo()
	 {
		 setUserId("");
		 setUserName("");
	 }
	 
	public void setLogout(boolean logOut)
	{
		myPrefs.edit().putBoolean("logout",logOut).commit();
	}
	 
	public boolean getLogout()
	{
		return myPrefs.getBoolean("logout",false);
	}
	 
	 public void setUserName(String userName)
	 {
		 myPrefs.edit().putString("userName",userName).commit();
	 }
	 
	 public String getUserName()
	 {
		 return myPrefs.getString("userName","");
	 }
	 
	 public void clear()
	 {
		 myPrefs.edit().clear().commit();
	 }
}

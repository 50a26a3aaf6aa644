/*
 * Checks for an app version; CheckListener receives the resulting Version.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.entity.Version;

public interface IUpdateModel{
	public void checkAppVesion();
	public interface CheckListener {
		public abstract void onCheckResponse(Version v);
	}
}

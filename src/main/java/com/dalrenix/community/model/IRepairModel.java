/*
 * commit sends a RepairParam and reports back through RepairListener. getFilesByDir returns the
 * files for a directory path directly, with no callback.
 */
package com.dalrenix.community.model;

import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.RepairParam;

import java.io.File;
import java.util.List;

public interface IRepairModel{
	public void commit(RepairParam p);

	public List<File> getFilesByDir(String parentPath);
	
    
	public interface RepairListener {
		public abstract void onCommitResponse(DabaiResponse response);
	}
}

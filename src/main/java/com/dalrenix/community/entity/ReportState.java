/*
 * Holds the last water and electricity meter readings and the last usage for each, as floats. It
 * has only getters and setters, and every value is 0 until it is set.
 */
package com.dalrenix.community.entity;

public class ReportState {
	
	private float lastWaterReading;
	private float lastWaterUse;
	private float lastElecUse;
	private float lastElecReading;
	
	public float getLastWaterReading() {
		return lastWaterReading;
	}
	public void setLastWaterReading(float lastWaterReading) {
		this.lastWaterReading = lastWaterReading;
	}
	public float getLastWaterUse() {
		return lastWaterUse;
	}
	public void setLastWaterUse(float lastWaterUse) {
		this.lastWaterUse = lastWaterUse;
	}
	public float getLastElecUse() {
		return lastElecUse;
	}
	public void setLastElecUse(float lastElecUse) {
		this.lastElecUse = lastElecUse;
	}
	public float getLastElecReading() {
		return lastElecReading;
	}
	public void setLastElecReading(float lastElecReading) {
		this.lastElecReading = lastElecReading;
	}
	


}

/*
 * Abstracts a control source: three axis readings, per-axis enabling, drift toward rest, and
 * blow/back buttons.
 */
package com.velrozo.sheetninja.input;

public interface GenericInput {
	float getInputDataX();
	float getInputDataY();
	float getInputDataZ();
	void autoReturn();
	void setEnabled(boolean enabled);
	
	void setXEnabled(boolean enabled);
	void setYEnabled(boolean enabled);
	void autoReturnX();
	
	boolean getBlow();
	boolean getBack();
}

/*
 * Declares the accessors a picker's top bar exposes: its cancel and confirm buttons, title view
 * and root view.
 */
package com.evrirel.pickerview.app.topbar;

import android.view.View;
import android.widget.TextView;

public interface ITopBar {
	/**
	 * 获取取消按钮
	 */
	public View getBtnCancel();
	
	/**
	 * 获取确定按钮
	 */
	public View getBtnConfirm();
	
	/**
	 * 获取标题
	 */
	public TextView getTitleView();
	
	/**
	 * 获取TopBar视图
	 */
	public View getTopBarView();
}

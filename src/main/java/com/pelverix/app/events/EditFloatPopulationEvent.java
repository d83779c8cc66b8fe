package com.pelverix.app.events;

/**
 * 数据已修改，通知列表页刷新
 */
public class EditFloatPopulationEvent {
}

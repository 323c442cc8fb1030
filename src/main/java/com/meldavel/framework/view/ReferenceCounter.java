package com.meldavel.framework.view;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * With counting off every state is reusable and calls change nothing.
 */
public class ReferenceCounter {

	private boolean enabled;
	private AtomicInteger refCount;

	/**
	 * 构造一个引用计数器
	 * 
	 * @param enabled
	 *            为false时不进行计数，{@link #isAvailable()}总是返回true
	 */
	public ReferenceCounter(Boolean enabled) {
		// Passing a null Boolean throws during unboxing.
		this.enabled = enabled;
		refCount = new AtomicInteger();
	}

	/**
	 * 将引用计数标记为已回收（-1）
	 */
	public void recycle() {
		// Sets -1 whatever the current count; a following acquire brings it back to 0, which reads
		// as reusable.
		if (enabled)
			refCount.set(-1);
	}

	/**
	 * 增加引用计数
	 */
	public void acquire() {
		if (enabled)
			refCount.incrementAndGet();
	}

	/**
	 * 减少引用计数。An animated transition is released once by each page whose animation ends,
	 * so the count stops at 0 instead of going on to -1, which would read as recycled.
	 */
	public void release() {
		if (enabled)
			refCount.getAndUpdate(count -> count > 0 ? count - 1 : count);
	}

	/**
	 * 获得状态
	 * 
	 * @return 计数为0或1时返回true，否则false；未启用计数时总是返回true
	 */
	public boolean isAvailable() {
		if (enabled) {
			int count = refCount.get();
			// Counts 0 and 1 are reusable; -1 after recycle and 2 or more are not.
			return count == 0 || count == 1;
		}
		return true;
	}
}

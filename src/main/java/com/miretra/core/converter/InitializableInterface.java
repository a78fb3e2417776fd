package com.miretra.core.converter;

/**
 * Implemented by values that take over state from the value they replace.
 */
public interface InitializableInterface {
	/**
	 * previous is the value being replaced; implementers copy from it the state they keep.
	 */
	public void initializeTo(Object previous);
}

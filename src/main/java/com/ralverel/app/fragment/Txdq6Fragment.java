/*
 * Binds the shared album page to one category; the no-argument constructor lets the fragment
 * manager recreate it.
 */
package com.ralverel.app.fragment;

import decoder.StringDecoder;

public class Txdq6Fragment extends TxdqFragment {

	public Txdq6Fragment() {
		super(StringDecoder.decode(""));
	}
}

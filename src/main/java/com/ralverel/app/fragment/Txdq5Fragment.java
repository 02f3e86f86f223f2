/*
 * Binds the shared album page to one category; the no-argument constructor lets the fragment
 * manager recreate it.
 */
package com.ralverel.app.fragment;

import decoder.StringDecoder;

public class Txdq5Fragment extends TxdqFragment {

	public Txdq5Fragment() {
		super(StringDecoder.decode(""));
	}
}

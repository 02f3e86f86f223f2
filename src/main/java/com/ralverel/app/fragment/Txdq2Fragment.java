/*
 * Binds the shared album page to one category; the no-argument constructor lets the fragment
 * manager recreate it.
 */
package com.ralverel.app.fragment;

import decoder.StringDecoder;

public class Txdq2Fragment extends TxdqFragment {

	public Txdq2Fragment() {
		super(StringDecoder.decode(""));
	}
}

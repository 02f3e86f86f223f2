/*
 * Binds the shared album page to one category; the no-argument constructor lets the fragment
 * manager recreate it.
 */
package com.ralverel.app.fragment;

import decoder.StringDecoder;

public class Txdq4Fragment extends TxdqFragment {

	public Txdq4Fragment() {
		super(StringDecoder.decode(""));
	}
}

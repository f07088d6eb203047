/*
 * Declares an abstract Back-key hook for fragments; subclasses must supply onBackPressed's result.
 */
package com.code.batlite.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment that is offered the Back key first: onBackPressed() returns true when it handled it.
 */
public abstract class BackHandledFragment extends Fragment {

    public abstract boolean onBackPressed();
}

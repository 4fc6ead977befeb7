package com.welterel.icata.android.activity;

/**
 * 外部から起動される.
 */
public class IntentActivity extends AbstractFirstActivity {
}

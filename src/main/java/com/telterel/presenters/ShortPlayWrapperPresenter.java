/*
 * Adds nothing to BasePresenter; all behavior is inherited, with Object as its type argument.
 */
package com.telterel.presenters;

import base.BasePresenter;

public class ShortPlayWrapperPresenter extends BasePresenter<Object> {
}

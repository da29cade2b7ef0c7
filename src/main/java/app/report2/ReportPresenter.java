/*
 * Adds nothing to BasePresenter; ReportFragment creates one in createPresenter.
 */
package app.report2;

import base.BasePresenter;

public class ReportPresenter extends BasePresenter<Object> {
}

/*
 * Holds format patterns for titles and page labels; toString returns a pattern unfilled, and
 * format fills it through FormatUtil.safeNull.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.util.FormatUtil;

public enum EnumFormat
{
	Blank (""),

	CategoryTitle      ("%s %s"),

	SeekbarPage1       ("%s / %d"                      ),
	SeekbarPage2       ("%s-%s / %d"                   ),

	ConfigTitle        ("%s (%s)"                      ),
	ConfigTitleDebug   ("%s %s(%s){%s} [%s]"           ),

	/**
	 * Uses full-width parentheses, unlike ServiceVolumeHan.
	 */
	RackListTitle      ("（%s %s）"                ),
	ThumbnailTitle     ("（%s %s）"                ),
	ServiceVolumeHan   ("(%s %s)"                      ),

	PrintJobTitle      ("print_%d"                     ),
	PagePrintTitle	   ("%s（%s %s）"                  ),
	PagePrintTitleNum  ("%s（%s %s）%s");

	//--------------------------------------------------
	private String form = "";

	//--------------------------------------------------
	private EnumFormat(String form)
	{
		this.form = form;
	}

	//--------------------------------------------------
	@Override
	public String toString()
	{
		// Returns the raw pattern, so printing a constant shows its placeholders.
		return this.form;
	}

	//--------------------------------------------------
	public String format(Object ... objs)
	{
		return FormatUtil.safeNull(this.form, objs);
	}
}

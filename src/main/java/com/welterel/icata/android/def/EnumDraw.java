/*
 * Defines the drawing toolbar's selectable items, each tying an R.id view id to an int value and,
 * for the pen shapes, a symbol string. A static block numbers every constant by splitting its name
 * into tool, group and index. isGroup and isIndex compare those numbers to tell which constants
 * belong together. The numbering depends on declaration order, so constants that share a name
 * prefix must stay adjacent.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描画モード関連クラス
 */
public enum EnumDraw {
	
	/***************************************************************************************************************
	 * draw mode
	 ***************************************************************************************************************/
	DrawModePen(		R.id.common_footer_draw_pen,		1),
	DrawModeEracer(		R.id.common_footer_draw_eracer,		2),
	DrawModeLabel(		R.id.common_footer_draw_label,		3),
	
	/***************************************************************************************************************
	 * pen mode
	 ***************************************************************************************************************/
	PenModeFreehand(	R.id.draw_pen_freehand,		1,	"～"),
	PenModeLine(		R.id.draw_pen_line,			2,	"／"),
	PenModeSquare(		R.id.draw_pen_square,		3,	"□"),
	PenModeCircle(		R.id.draw_pen_circle,		4,	"○"),
	
	/***************************************************************************************************************
	 * pen width
	 ***************************************************************************************************************/
	PenWidth01(			R.id.draw_pen_width20,		4),
	PenWidth02(			R.id.draw_pen_width40,		8),
	PenWidth03(			R.id.draw_pen_width60,		12),
	PenWidth04(			R.id.draw_pen_width80,		16),
	
	/***************************************************************************************************************
	 * pen opacity
	 ***************************************************************************************************************/
	PenOpacity01(		R.id.draw_pen_opacity100,	0xFF000000),
	PenOpacity02(		R.id.draw_pen_opacity50,	0x7F000000),
	
	/***************************************************************************************************************
	 * pen color
	 ***************************************************************************************************************/
	PenColor01(			R.id.draw_pen_color_01,	0xFFFAFA66),
	PenColor02(			R.id.draw_pen_color_02,	0xFF66FA66),
	PenColor03(			R.id.draw_pen_color_03,	0xFF66FAFA),
	PenColor04(			R.id.draw_pen_color_04,	0xFFFA66FA),
	PenColor05(			R.id.draw_pen_color_05,	0xFFFA6666),
	PenColor06(			R.id.draw_pen_color_06,	0xFF6666FA),
	PenColor07(			R.id.draw_pen_color_07,	0xFF000000),
	PenColor08(			R.id.draw_pen_color_08,	0xFFFFFFFF),
	
	/***************************************************************************************************************
	 * label color
	 ***************************************************************************************************************/
	LabelColor01(		R.id.draw_label_color_01,	0xFFFFFFCC),
	LabelColor02(		R.id.draw_label_color_02,	0xFFCCFFCC),
	LabelColor03(		R.id.draw_label_color_03,	0xFFCCFFFF),
	LabelColor04(		R.id.draw_label_color_04,	0xFFFFCCFF),
	LabelColor05(		R.id.draw_label_color_05,	0xFFFFCCCC),
	LabelColor06(		R.id.draw_label_color_06,	0xFFCCCCFF),
	;
	
	
	/***************************************************************************************************************
	 * tool, group, index
	 ***************************************************************************************************************/
	static final Pattern patternSp = Pattern.compile("([A-Z][^A-Z0-9]+)([A-Z][^A-Z0-9]+)(.*)");
	static {
		// Walks the constants in declaration order, comparing each name's first word (tool) and
		// second word (group) with the previous constant's. Same tool and group: index grows by
		// one. Same tool with a new group: group grows by one and index stays 0. New tool: tool
		// grows by one. Example: PenModeCircle is tool 1, group 0, index 3; PenWidth01 is tool 1,
		// group 1, index 0; LabelColor01 is tool 2, group 0, index 0.
		EnumDraw last = null;
		for(EnumDraw now : EnumDraw.values()) {
			if(last != null) {
				// Every name must match patternSp. A name that does not gives an empty list, and
				// get(0) then throws while the class initializes.
				List<String> lastSp = last.getSeparators();
				List<String> nowSp = now.getSeparators();
				if(lastSp.get(0).equals(nowSp.get(0))) {
					now.tool = last.tool;
					if(lastSp.get(1).equals(nowSp.get(1))) {
						now.group = last.group;
						now.index = last.index + 1;
					} else {
						now.group = last.group + 1;
					}
				} else {
					// group and index are not copied here, so the first constant of a new tool
					// keeps their initial 0.
					now.tool = last.tool + 1;
				}
			}
			last = now;
		}
		
	}
	private int tool = 0;
	private int group = 0;
	private int index = 0;
	
	/***************************************************************************************************************
	 * getter, setter
	 ***************************************************************************************************************/
	public boolean isGroup(EnumDraw e) {
		return (e!=null)&&(tool==e.tool)&&(group==e.group);
	}
	public boolean isIndex(EnumDraw e, int index) {
		// The index compared is this constant's own, not e's; e supplies only tool and group. For
		// example, PenColor03.isIndex(PenColor01, 2) is true.
		return (e!=null)&&(tool==e.tool)&&(group==e.group)&&(this.index==index);
	}
	public int getTool() {
		return tool;
	}
	public int getGroup() {
		return group;
	}
	public int getIndex() {
		return index;
	}
	
	public int getId() {
		return id;
	}
	public int getInt() {
		// Returns the second constructor argument: the numbers 1 to 4 for modes, 4 to 16 for
		// widths, and a 32-bit value for the opacity and color entries.
		return dataI;
	}
	public String getStr() {
		// Null for every constant built by the two-argument constructor; only the four pen-mode
		// constants set it.
		return dataS;
	}
	private List<String> getSeparators() {
		List<String> list = new ArrayList<>();
		// Splits for example "PenWidth01" into "Pen", "Width" and "01". Each of the first two
		// groups is a capital letter followed by characters that are neither capitals nor digits.
		Matcher matcher = patternSp.matcher(name());
		if(matcher.find()) {
			list.add(matcher.group(1));
			list.add(matcher.group(2));
			list.add(matcher.group(3));
		}
		return list;
	}
	
	/***************************************************************************************************************
	 * def
	 ***************************************************************************************************************/
	private final int id;
	private final int dataI;
	private final String dataS;
	
	EnumDraw(int id, int dataI, String dataS) {
		this.id = id;
		this.dataI = dataI;
		this.dataS = dataS;
	}
	EnumDraw(int id, int dataI) {
		this(id, dataI, null);
	}
}

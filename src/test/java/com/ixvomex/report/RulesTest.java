/*
 * Checks the rules below the UI under Robolectric. It covers appending, rewriting and reading with
 * TxtFileUtil, comparing dates, updating and reading in the SQLite report table, and the News,
 * SickReport, Member and Point parsers. Each test builds its own input inline, mostly as
 * hand-written JSON, and reads the results back through the same classes.
 */
package com.ixvomex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvomex.report.bean.Member;
import com.ixvomex.report.bean.News;
import com.ixvomex.report.bean.Point;
import com.ixvomex.report.bean.SickReport;
import com.ixvomex.report.util.SQLite;
import com.ixvomex.report.util.TxtFileUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on: parsers, the report table and the text file store. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void textFileStoreAppendsRewritesAndReads() throws Exception {
        TxtFileUtil file = new TxtFileUtil(RuntimeEnvironment.getApplication(), "notes.txt");
        file.writeToFile("甲");
        file.writeToFile("乙");
        // Each writeToFile appends its text plus a comma, so two writes read back as "甲,乙,", while
        // reWriteToFile replaces the whole content.
        assertEquals("甲,乙,", file.readFromFile());
        file.reWriteToFile("丙");
        assertEquals("丙", file.readFromFile());
        // loadTextFile decodes a stream of UTF-8 bytes back to the same text.
        assertEquals("丁", TxtFileUtil.loadTextFile(new ByteArrayInputStream("丁".getBytes("UTF-8"))));
    }

    @Test
    public void reportTableComparesDatesUpdatesRowOneAndReadsTheLastRow() {
        SQLite db = new SQLite(RuntimeEnvironment.getApplication());
        // On an empty table, getDBJson returns null.
        assertNull(db.getDBJson(SQLite.GLOBAL));
        db.Insert("2026-12-01", "t1", "g1");
        db.Insert("2026-12-02", "t2", "g2");
        // CompareTime gives 1 for a date that matches row one and 0 otherwise. Here "2026-12-03"
        // matches no row yet.
        assertEquals(1, db.CompareTime("2026-12-01"));
        assertEquals(0, db.CompareTime("2026-12-03"));
        assertEquals("g2", db.getDBJson(SQLite.GLOBAL));
        // Update reports one changed row and rewrites row one, so afterwards "2026-12-03" matches
        // and "2026-12-01" does not. getDBJson still reads the last row, "t2".
        assertEquals(1, db.Update("2026-12-03", "t3", "g3"));
        assertEquals(1, db.CompareTime("2026-12-03"));
        assertEquals(0, db.CompareTime("2026-12-01"));
        assertEquals("t2", db.getDBJson(SQLite.TAIWAN));
    }

    @Test
    public void newsParsingCutsHeadlinesDefaultsAreaSortsAndStopsAtABadEntry() {
        ArrayList<News> list = News.parseJson("["
                + "{\"sent\":\"2026-01-02T08:00\",\"headline\":\"A-登革熱-B\",\"areaDesc\":\"泰國\",\"description\":\"d1\"},"
                + "{\"sent\":\"2026-03-01T08:00\",\"headline\":\"A─麻疹─B\",\"areaDesc\":null,\"description\":\"d2\"},"
                + "{\"sent\":\"2026-02-01T08:00\",\"headline\":\"H5N1\",\"areaDesc\":\"日本\",\"description\":\"d3\"},"
                + "{\"sent\":\"2026-04-01T08:00\",\"headline\":\"X-Y\"},"
                + "{\"sent\":\"2026-05-01T08:00\",\"headline\":\"A-水痘\",\"areaDesc\":\"韓國\",\"description\":\"d5\"}]");
        // The fourth entry lacks areaDesc and description, so parsing stops there and only the
        // first three survive, sorted newest first.
        assertEquals(3, list.size());
        assertEquals("2026-03-01", list.get(0).getSent());
        // The text between dashes, ASCII or "─", becomes the headline, the time is cut from sent,
        // a null area becomes "臺灣" and "H5N1" becomes "禽類禽流感".
        assertEquals("麻疹", list.get(0).getHeadline());
        assertEquals("臺灣", list.get(0).getAreaDesc());
        assertEquals("禽類禽流感", list.get(1).getHeadline());
        assertEquals("登革熱", list.get(2).getHeadline());
    }

    @Test
    public void sickReportLevelsFollowTheOuterIndexAndAMissingKeyStopsTheRest() {
        String row = "{\"sickName\":\"水痘\",\"WTY\":\"1\",\"WLY\":\"2\",\"ATY\":\"3\",\"ALY\":\"4\"}";
        // sickList is [[row], [], [row, row]]. Level follows the outer index, so entries in the
        // third list get "2", and the number 7 in PointSick comes back as "7".
        SickReport report = SickReport.parseJson("{\"year\":\"2026\",\"week\":\"5\",\"GroupSick\":\"g\","
                + "\"sickList\":[[" + row + "],[]," + "[" + row + "," + row + "]],\"PointSick\":[\"p\",7]}");
        assertEquals(3, report.getSickList().size());
        assertEquals(0, report.getSickList().get(1).size());
        assertEquals("2", report.getSickList().get(2).get(1).getLevel());
        assertEquals("7", report.getPointSick().get(1));

        // Without GroupSick, the week read earlier is kept, GroupSick stays null and sickList
        // stays empty.
        report = SickReport.parseJson("{\"year\":\"2026\",\"week\":\"5\",\"sickList\":[[" + row + "]]}");
        assertEquals("5", report.getWeek());
        assertNull(report.getGroupSick());
        assertEquals(0, report.getSickList().size());
    }

    @Test
    public void memberParsingKeepsFinishedMembersAndConvertsRocDates() {
        String rank = "{\"returnDate\":\"2026/03/04 09:00\",\"returnRank\":\"1\","
                + "\"deviantList\":[{\"name\":\"血壓\",\"value\":\"150\"}]}";
        ArrayList<Member> list = Member.parseJson("{\"returnList\":["
                + "{\"name\":\"甲\",\"company_no\":\"1\",\"med_date\":\"1150102\",\"rankList\":[" + rank + "]},"
                + "{\"name\":\"乙\",\"company_no\":\"2\",\"med_date\":\"1150102\"}]}");
        // The second member has no rankList and is dropped. med_date "1150102" gives year 115 +
        // 1911 = 2026, so "2026/01/02".
        assertEquals(1, list.size());
        assertEquals("2026/01/02", list.get(0).getCheckDate());
        // The return month "03" is taken from returnDate "2026/03/04 09:00".
        assertEquals("03", list.get(0).getRankList().get(0).getReturnDate_M());
        assertEquals("血壓", list.get(0).getRankList().get(0).getDeviantList().get(0).getName());

        // "1041231" gives 104 + 1911 = 2015. An 8-digit or non-numeric string gives "".
        assertEquals("2015/12/31", Member.convertDate("1041231"));
        assertEquals("", Member.convertDate("20151231"));
        assertEquals("", Member.convertDate("abc1231"));
    }

    @Test
    public void pointParsingStopsAtABadEntry() {
        ArrayList<Point> list = Point.parseJson("[{\"name\":\"n\",\"address\":\"a\",\"lat\":\"24.1\",\"lng\":\"120.2\"},"
                + "{\"name\":\"m\"},{\"name\":\"o\",\"address\":\"b\",\"lat\":\"1\",\"lng\":\"2\"}]");
        // The second entry lacks address, so parsing stops there, and the valid third entry is
        // never read.
        assertEquals(1, list.size());
        assertEquals("24.1", list.get(0).getLat());
        assertEquals("120.2", list.get(0).getLng());
    }
}

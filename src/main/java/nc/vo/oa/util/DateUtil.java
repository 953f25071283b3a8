/*
 * Sorts records, each a map of strings, into relative date buckets by comparing a yyyy-MM-dd date
 * held under a chosen key with the current system date. getGroups cuts each record's date to ten
 * characters and asks getGroup for a label. getGroup checks today, then yesterday, then the
 * Monday-to-Sunday week built by getThisWeekTimeList, then the week before from
 * getLastWeekTimeList, and otherwise answers earlier. getGroupsForSaleOrder instead groups records
 * by the exact trimmed value under the key. Each helper builds its own SimpleDateFormat per call,
 * so no formatter is shared between calls.
 */
package nc.vo.oa.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DateUtil {
	/**
	 * Demo that groups sample records against the current date and prints the dates in the
	 * yesterday bucket. Which bucket each sample lands in depends on the day it runs, and a
	 * missing bucket is replaced by an empty list so that nothing is printed.
	 */
	public static void main(String[] args) {
		String a="2012-07-15 12:45:16";
		System.out.println(a.substring(0, 10));
		System.out.println(DateUtil.getGroup("2012-07-15"));
		
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		Map<String, String> map=new HashMap<String,String>();
		map.put("date", "2012-07-18 12:45:16");
		map.put("dong", "hai");
		
		Map<String, String> map1=new HashMap<String,String>();
		map1.put("date", "2012-07-17 01:04:22");
		map1.put("dong", "hai");
		
		Map<String, String> map2=new HashMap<String,String>();
		map2.put("date", "2012-07-15");
		map2.put("dong", "hai");
		
		Map<String, String> map3=new HashMap<String,String>();
		map3.put("date", "2012-07-14");
		map3.put("dong", "hai");
		
		Map<String, String> map4=new HashMap<String,String>();
		map4.put("date", "2012-07-13");
		map4.put("dong", "hai");
		
		Map<String, String> map5=new HashMap<String,String>();
		map5.put("date", "2012-07-12");
		map5.put("dong", "hai");
		
		
		Map<String, String> map6=new HashMap<String,String>();
		map6.put("date", "2012-07-13");
		map6.put("dong", "hai");
		
		Map<String, String> map7=new HashMap<String,String>();
		map7.put("date", "2012-07-04");
		map7.put("dong", "hai");
		
		Map<String, String> map8=new HashMap<String,String>();
		map8.put("date", "2012-07-07");
		map8.put("dong", "hai");
		
		Map<String, String> map9=new HashMap<String,String>();
		map9.put("date", "2012-07-06");
		map9.put("dong", "hai");
		
		Map<String, String> map10=new HashMap<String,String>();
		map10.put("date", "2012-06-15");
		map10.put("dong", "hai");
		
		
		Map<String, String> map11=new HashMap<String,String>();
		map11.put("date", "2012-07-10");
		map11.put("dong", "hai");
		
		Map<String, String> map12=new HashMap<String,String>();
		map12.put("date", "2012-06-15");
		map12.put("dong", "hai");
		
		Map<String, String> map13=new HashMap<String,String>();
		map13.put("date", "2012-08-21 12:45:19");
		map13.put("dong", "hai");
		
		Map<String, String> map14=new HashMap<String,String>();
		map14.put("date", "2012-08-22 12:43:16");
		map14.put("dong", "hai");
		
		
		list.add(map14);
		list.add(map13);
		
		list.add(map12);
		list.add(map11);
		list.add(map10);
		list.add(map9);
		list.add(map8);
		list.add(map7);
		list.add(map6);
		list.add(map5);
		list.add(map4);
		list.add(map3);
		list.add(map2);
		
		list.add(map1);
		
		list.add(map);
		Map<String, List<Map<String, String>>> map16=getGroups(list, "date");
		List<Map<String, String>> list1=map16.get("上周");
		List<Map<String, String>> list2=map16.get("本周");
		List<Map<String, String>> list3=map16.get("今天");
		List<Map<String, String>> l4=map16.get("昨天");
		List<Map<String, String>> list4=map16.get("更早");
		Iterator<Map<String, String>> iter=(l4==null ? new ArrayList<Map<String, String>>() : l4).iterator();
		while (iter.hasNext()) {
			Map<String, String> m=iter.next();
			System.out.println(m.get("date"));
			
		}
		System.out.println();
	}
	/**
	 * Groups records by the trimmed value under key, keeping groups in first-seen order and
	 * records in input order within each group. A null list gives null, and a record without the
	 * key fails at trim. The records themselves are not changed.
	 */
	public static Map<String, List<Map<String, String>>> getGroupsForSaleOrder(List<Map<String, String>> list,String key){
		if(list==null) return null;
		Iterator<Map<String, String>> iter=list.iterator();
		// LinkedHashMap keeps its default insertion order here, so iteration follows the order in
		// which groups were first created.
		Map<String,List<Map<String,String>>> mapList =new LinkedHashMap<String, List<Map<String, String>>>(64, .75f);
		
		List<Map<String,String>> lists = new ArrayList<Map<String,String>>();
		while(iter.hasNext()){
			Map<String,String> map=iter.next();
			
			String value=map.get(key);
			String groupKey=value.trim();
			if(mapList.containsKey(groupKey)){
				List<Map<String, String>> list1=mapList.get(groupKey);
				list1.add(map);
			}else{
				List<Map<String,String>> lists1 = new ArrayList<Map<String,String>>();
				lists1.add(map);
				mapList.put(groupKey,lists1);
			}
		}	
		return mapList;
	}
	/**
	 * Only non-empty buckets are returned, inserted in the fixed order today, yesterday, this
	 * week, last week, earlier. The input maps are modified in place: their value under key is
	 * replaced by the ten-character date, or by the time part for today. A null list gives null,
	 * and an empty list gives an empty map.
	 */
	public static Map<String, List<Map<String, String>>> getGroups(List<Map<String, String>> list,String key){
		if(list==null) return null;
		Iterator<Map<String, String>> iter=list.iterator();
		Map<String,List<Map<String,String>>> mapList =new LinkedHashMap<String, List<Map<String, String>>>(64, .75f);
		
		List<Map<String,String>> todayList = new ArrayList<Map<String,String>>(); 
		List<Map<String,String>> yesterdayList = new ArrayList<Map<String,String>>(); 
		List<Map<String,String>> thisWeekList = new ArrayList<Map<String,String>>(); 
		List<Map<String,String>> lastWeekList = new ArrayList<Map<String,String>>(); 
		List<Map<String,String>> earlyList = new ArrayList<Map<String,String>>(); 
		while(iter.hasNext()){
			Map<String,String> map=iter.next();
			
			String rawDate=map.get(key);
			String newDate="";
			// A missing date leaves newDate empty, which matches no day, so the record falls into
			// the earlier bucket with an empty value written back. A non-null value shorter than
			// ten characters throws StringIndexOutOfBoundsException.
			if(rawDate!=null)
				newDate=rawDate.trim().substring(0, 10);
			String group=getGroup(newDate);
			if(group.equals("更早")){
				map.put(key, newDate);
				earlyList.add(map);
			}
			else if(group.equals("上周")){
				map.put(key, newDate);
				lastWeekList.add(map);
			}
			else if(group.equals("本周")){
				map.put(key, newDate);
				thisWeekList.add(map);
			}
			else if(group.equals("昨天")){
				map.put(key, newDate);
				yesterdayList.add(map);
			}
			else if(group.equals("今天")){
				// Today entries keep only the time part, so "2012-07-18 12:45:16" becomes
				// "12:45:16". A bare 10-character date is kept as it is.
				map.put(key, rawDate.trim().length()>10 ? rawDate.trim().substring(11).trim() : newDate);
				todayList.add(map);
			}
		}	
		// Empty buckets are left out, so callers must handle null from get for any label.
		if(todayList.size()!=0) 
			mapList.put("今天", todayList);
		if(yesterdayList.size()!=0) 
			mapList.put("昨天", yesterdayList);
		if(thisWeekList.size()!=0)
			mapList.put("本周", thisWeekList);
		if(lastWeekList.size()!=0)
			mapList.put("上周", lastWeekList);
		if(earlyList.size()!=0) 
			mapList.put("更早", earlyList);
		return mapList;
	}
	/**
	 * The order of checks matters: today and yesterday usually also appear in this week's list, so
	 * testing them first gives them their own label. Today is read from the system clock on every
	 * call. The comparison is plain string equality, so input must use the same zero-padded
	 * yyyy-MM-dd form.
	 */
	public static String getGroup(String dateStr){
		dateStr=dateStr.trim();
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today=sdf.format(new Date());
		
		if(dateStr.equals(today))
			return "今天";
		else if(DateUtil.getYesterday(today).equals(dateStr))
			return "昨天";
		else if(DateUtil.getThisWeekTimeList(today).contains(dateStr))
			return "本周";
		else if(DateUtil.getLastWeekTimeList(today).contains(dateStr))
			return "上周";
		else
			return "更早";
			
	}
	/**
	 * Parses the date and steps back one day through Calendar, which rolls across month and year
	 * boundaries. For example, the first day of a month gives the last day of the previous month.
	 */
	private static String getYesterday(String dateStr) {
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date=null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_WEEK, -1);
		Date dateTemp2 = calendar.getTime();
		SimpleDateFormat format2= new SimpleDateFormat ("yyyy-MM-dd"); 
		return format2.format(dateTemp2);

	}
	/**
	 * 获取上周的日期列表 eg.prams:2012-07-18 return 2012-07-09,2012-07-10,..
	 * 
	 * @param dateStr
	 * @return List<String>
	 */
	private static List<String> getLastWeekTimeList(String dateStr) {
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date=null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
	    c.setTime(date);
	    // Moving back seven days lands inside the previous week, so reusing the week builder
	    // yields the previous Monday-to-Sunday span.
	    c.add(Calendar.DAY_OF_WEEK, -7);
	    Date dateNew= c.getTime();
		SimpleDateFormat format2= new SimpleDateFormat ("yyyy-MM-dd"); 
		return DateUtil.getThisWeekTimeList(format2.format(dateNew));
	}

	/**
	 * 获取一周的日期列表 eg.prams:2012-07-18 return 2012-07-16,2012-07-17,..
	 * 
	 * @param dateStr
	 * @return List<String>
	 */
	private static List<String> getThisWeekTimeList(String dateStr){
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date=null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();

		SimpleDateFormat format2= new SimpleDateFormat ("yyyy-MM-dd"); 
		c.setTime(date); //设置为传入的日期
		// Calendar numbers Sunday as 1 through Saturday as 7. The next steps turn this into the
		// offset back to Monday: for a Wednesday, 4 becomes 3, then -3, then -2, so the loop
		// starts two days back.
		int day_of_week=c.get(Calendar.DAY_OF_WEEK);//获得天数在一周中属第几天
		day_of_week=day_of_week-1;
		day_of_week=day_of_week-day_of_week*2;//得到负天数
		day_of_week+=1;//日期偏移量(负天数)
		List<String> weekTimeList=new ArrayList<String>();
		// For Sunday the steps give 1 - 1 = 0, negated 0, plus one = 1, which would start on the
		// following day. Forcing -6 makes the week end on that Sunday instead, keeping weeks
		// Monday-based.
		if (1==day_of_week)
			day_of_week=-6;
		// Seven passes, with the offset rising by one each time, give Monday through Sunday in
		// order. Each pass starts from a fresh Calendar set to the parsed date, so offsets are
		// absolute rather than cumulative.
		for(int i = 1;i <= 7;i++) {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(date);
			c1.add(Calendar.DAY_OF_WEEK, day_of_week);
			Date dateTemp2 = c1.getTime();
			weekTimeList.add(format2.format(dateTemp2));
			day_of_week++;
		}
		return weekTimeList;
	}
}

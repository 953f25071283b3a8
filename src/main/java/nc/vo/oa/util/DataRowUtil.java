/*
 * Turns a bill document held as nested maps into the structures the mobile view uses. getListRowVO
 * reads the "head" part into RowVO rows, getDataVO reads the "body" part into one DataVO, and
 * getRowCount reads the body's "rowcnt". All three read only the first element of the head or body
 * list. They pick fields by their position in each item map, so they depend on the maps keeping
 * insertion order, as LinkedHashMap does.
 */
package nc.vo.oa.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.struct.DataVO;
import nc.vo.oa.component.struct.RowVO;

public class DataRowUtil {
	
		public static List<RowVO> getListRowVO(Map<String, List<Map<String, Object>>> map){
			// Stays null when head is missing or empty or carries no "billItemData" list; an empty
			// item list gives an empty result.
			List<RowVO> listrow = null;
			List<Map<String, Object>> head = map.get("head");
			if(head!=null){
				for(int i=0;i<head.size();i++){
					Map<String,Object> headmap = head.get(0);
					if(headmap!=null){
						@SuppressWarnings("unchecked")
						LinkedHashMap<String,Object> rowmap = (LinkedHashMap<String, Object>) headmap.get("tabContent");
						if(rowmap!=null){
							@SuppressWarnings("unchecked")
							List<Map<String,Object>> itemlist = (List<Map<String,Object>>) rowmap.get("billItemData");
							if(itemlist!=null){
								listrow = new ArrayList<RowVO>();
								for(int j=0;j<itemlist.size();j++){
									RowVO rowvo = new RowVO();
									Map<String,String> rowitemmap = new LinkedHashMap<String,String>();
									Map<String,Map<String,String>> rowlistmap = new LinkedHashMap<String,Map<String,String>>();
									Map<String,Object> itemmap = itemlist.get(j);
									int k=0;
									for(@SuppressWarnings("rawtypes")
									Iterator it = itemmap.entrySet().iterator();it.hasNext();){
										@SuppressWarnings("unchecked")
										Map.Entry<String,Object> item = (Map.Entry<String, Object>) it.next();
										// Keeps only the first two entries of each item map, as
										// text, with null turned into an empty string. For
										// example, {label:"Amount", value:1200, type:"n"} gives
										// the item {label:"Amount", value:"1200"}.
										if(k<2){
											rowitemmap.put(item.getKey(),item.getValue()==null?"":item.getValue().toString());
											k++;
										}
										
									}
									rowlistmap.put("item",rowitemmap);
									rowvo.setAttributes(rowlistmap);
									listrow.add(rowvo);
								}
							}
						}
					}
				}
			}
			return listrow;
		}
		
		
		public static DataVO getDataVO(Map<String, List<Map<String, Object>>> map){
			DataVO datavo = null;
			List<Map<String, Object>> body = map.get("body");
			if(body!=null){
				for(int i=0;i<body.size();i++){
					Map<String,Object> bodymap = body.get(0);
					if(bodymap!=null){
						
						@SuppressWarnings("unchecked")
						List<Map<String,Object>> tabcontentlist = (List<Map<String, Object>>) bodymap.get("tabContent");
						String content = "";
						if(tabcontentlist!=null){
							datavo = new DataVO();
							List<Map<String,Object>> rowlist = new ArrayList<Map<String,Object>>();
							Map<String,Object> datamap = new HashMap<String,Object>();
								for(int j=0;j<tabcontentlist.size();j++){
									// The size is checked before adding, so a row is added while 0
									// to 50 rows exist, which caps the result at 51 rows.
									if(rowlist.size()<=50){
										Map<String,Object> rowmap = new HashMap<String,Object>();
										List<Map<String,String>> datarowlist = new ArrayList<Map<String,String>>();
										Map<String,String> dataitemmap = new LinkedHashMap<String,String>();
										Map<String, Object> billitemdatamap = tabcontentlist.get(j);
										if(billitemdatamap!=null){
											@SuppressWarnings("unchecked")
											List<Map<String,Object>> itemlist = (List<Map<String,Object>>) billitemdatamap.get("billItemData");
											if(itemlist!=null){
												for(int k=0;k<itemlist.size();k++){
													Map<String,Object> itemmap = itemlist.get(k);
													Map<String, String> rowitemmap = new LinkedHashMap<String,String>();
													int m =0;
													// Every item must carry a Boolean "digest"; a
													// missing value fails on unboxing with
													// NullPointerException.
													boolean digest = (Boolean)itemmap.get("digest");
													if(digest){
														for(@SuppressWarnings("rawtypes")
														Iterator it = itemmap.entrySet().iterator();it.hasNext();){
															@SuppressWarnings("unchecked")
															Map.Entry<String,Object> item = (Map.Entry<String, Object>) it.next();
															// Digest items feed the row's summary map with the
															// second entry of each item, but only while the map
															// has at most 4 entries. It therefore holds at most
															// 5 keys, and a repeated key overwrites the earlier
															// value.
															if(m==1&&dataitemmap.size()<=4){
																dataitemmap.put(item.getKey(),item.getValue()==null?"":item.getValue().toString());
															}
															m++;
														}
													}else{
														for(@SuppressWarnings("rawtypes")
														Iterator it = itemmap.entrySet().iterator();it.hasNext();){
															@SuppressWarnings("unchecked")
															Map.Entry<String,Object> item = (Map.Entry<String, Object>) it.next();
															// Non-digest items become child rows made of their
															// first two entries, like the head rows.
															if(m<2){
																rowitemmap.put(item.getKey(),item.getValue()==null?"":item.getValue().toString());
																m++;
															}
														}
														datarowlist.add(rowitemmap);
													}
												}
											}
										}
										rowmap.put("child",datarowlist);
										rowmap.put("item",dataitemmap);
										rowlist.add(rowmap);
									}
								}
							datamap.put("row",rowlist);
							// content is always the empty string set above.
							datamap.put("content",content);
							datavo.setAttributes(datamap);
						}
					}
				}
			}
			return datavo;
		}
		
		public static String getRowCount(Map<String, List<Map<String, Object>>> map){
			String rowcount = "0";
			List<Map<String, Object>> body = map.get("body");
			if(body!=null){
				for(int i=0;i<body.size();i++){
					Map<String,Object> bodymap = body.get(0);
					if(bodymap!=null){
						// A non-String "rowcnt" makes this cast throw ClassCastException; a
						// missing one leaves "0".
						if((String)bodymap.get("rowcnt")==null){
							rowcount = "0";
						}else{
							rowcount = (String)bodymap.get("rowcnt");
						}
						
					}
				}
			}
			return rowcount;
		}
		
}

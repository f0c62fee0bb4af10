/*
 * Holds one parsed JSON object whose top-level keys are four-digit strings, binding each known key
 * to its own nullable ConcelhoModel property through Gson's @SerializedName. Gson builds the
 * instance with the implicit no-argument constructor, so every property starts at null; it then
 * assigns only the properties whose key appears in the input, and skips keys that match no
 * property. The 278 properties fall into 18 runs that share their first two digits, 01 to 18, and
 * each run counts up from 01 with no gaps. There are no methods, so reading an entry means naming
 * its property, for example _1401 for key "1401".
 */
package com.dalrotor.ipma.models

import com.google.gson.annotations.SerializedName

/**
 * A Kotlin identifier cannot begin with a digit, so each property name carries a leading
 * underscore, and the annotation string, not the property name, is what Gson matches. A property
 * can therefore be renamed without effect on parsing, but editing an annotation value moves the
 * binding to another key. Giving two properties the same annotation value makes Gson reject the
 * class with an error about multiple JSON fields of one name.
 */
class LocalModel
{
    // Run 01 covers "0101" through "0119", 19 properties. A key that is absent from the input, or
    // present with a JSON null, leaves its property null, so read each one with a safe call or a
    // null check.
    @SerializedName("0101")
    var _0101: ConcelhoModel? = null
    @SerializedName("0102")
    var _0102: ConcelhoModel? = null
    @SerializedName("0103")
    var _0103: ConcelhoModel? = null
    @SerializedName("0104")
    var _0104: ConcelhoModel? = null
    @SerializedName("0105")
    var _0105: ConcelhoModel? = null
    @SerializedName("0106")
    var _0106: ConcelhoModel? = null
    @SerializedName("0107")
    var _0107: ConcelhoModel? = null
    @SerializedName("0108")
    var _0108: ConcelhoModel? = null
    @SerializedName("0109")
    var _0109: ConcelhoModel? = null
    @SerializedName("0110")
    var _0110: ConcelhoModel? = null
    @SerializedName("0111")
    var _0111: ConcelhoModel? = null
    @SerializedName("0112")
    var _0112: ConcelhoModel? = null
    @SerializedName("0113")
    var _0113: ConcelhoModel? = null
    @SerializedName("0114")
    var _0114: ConcelhoModel? = null
    @SerializedName("0115")
    var _0115: ConcelhoModel? = null
    @SerializedName("0116")
    var _0116: ConcelhoModel? = null
    @SerializedName("0117")
    var _0117: ConcelhoModel? = null
    @SerializedName("0118")
    var _0118: ConcelhoModel? = null
    @SerializedName("0119")
    var _0119: ConcelhoModel? = null


    // Run 02 covers "0201" through "0214", 14 properties. Example: input {"0201": {...}, "0215":
    // {...}} sets only _0201, because "0215" has no property and Gson drops it without error, and
    // the rest of run 02 stays null.
    @SerializedName("0201")
    var _0201: ConcelhoModel? = null
    @SerializedName("0202")
    var _0202: ConcelhoModel? = null
    @SerializedName("0203")
    var _0203: ConcelhoModel? = null
    @SerializedName("0204")
    var _0204: ConcelhoModel? = null
    @SerializedName("0205")
    var _0205: ConcelhoModel? = null
    @SerializedName("0206")
    var _0206: ConcelhoModel? = null
    @SerializedName("0207")
    var _0207: ConcelhoModel? = null
    @SerializedName("0208")
    var _0208: ConcelhoModel? = null
    @SerializedName("0209")
    var _0209: ConcelhoModel? = null
    @SerializedName("0210")
    var _0210: ConcelhoModel? = null
    @SerializedName("0211")
    var _0211: ConcelhoModel? = null
    @SerializedName("0212")
    var _0212: ConcelhoModel? = null
    @SerializedName("0213")
    var _0213: ConcelhoModel? = null
    @SerializedName("0214")
    var _0214: ConcelhoModel? = null

    // Run 03 covers "0301" through "0314", 14 properties. If a key's value is not a JSON object
    // that fits ConcelhoModel, such as a bare string or number, Gson throws while parsing and
    // returns no LocalModel, so one malformed entry fails the whole document.
    @SerializedName("0301")
    var _0301: ConcelhoModel? = null
    @SerializedName("0302")
    var _0302: ConcelhoModel? = null
    @SerializedName("0303")
    var _0303: ConcelhoModel? = null
    @SerializedName("0304")
    var _0304: ConcelhoModel? = null
    @SerializedName("0305")
    var _0305: ConcelhoModel? = null
    @SerializedName("0306")
    var _0306: ConcelhoModel? = null
    @SerializedName("0307")
    var _0307: ConcelhoModel? = null
    @SerializedName("0308")
    var _0308: ConcelhoModel? = null
    @SerializedName("0309")
    var _0309: ConcelhoModel? = null
    @SerializedName("0310")
    var _0310: ConcelhoModel? = null
    @SerializedName("0311")
    var _0311: ConcelhoModel? = null
    @SerializedName("0312")
    var _0312: ConcelhoModel? = null
    @SerializedName("0313")
    var _0313: ConcelhoModel? = null
    @SerializedName("0314")
    var _0314: ConcelhoModel? = null

    // Run 04 covers "0401" through "0412", 12 properties. A new key after "0412" needs its own
    // property with a matching @SerializedName. Nothing in this class enumerates its properties,
    // so adding one changes nothing else here.
    @SerializedName("0401")
    var _0401: ConcelhoModel? = null
    @SerializedName("0402")
    var _0402: ConcelhoModel? = null
    @SerializedName("0403")
    var _0403: ConcelhoModel? = null
    @SerializedName("0404")
    var _0404: ConcelhoModel? = null
    @SerializedName("0405")
    var _0405: ConcelhoModel? = null
    @SerializedName("0406")
    var _0406: ConcelhoModel? = null
    @SerializedName("0407")
    var _0407: ConcelhoModel? = null
    @SerializedName("0408")
    var _0408: ConcelhoModel? = null
    @SerializedName("0409")
    var _0409: ConcelhoModel? = null
    @SerializedName("0410")
    var _0410: ConcelhoModel? = null
    @SerializedName("0411")
    var _0411: ConcelhoModel? = null
    @SerializedName("0412")
    var _0412: ConcelhoModel? = null

    // Run 05 covers "0501" through "0511", 11 properties. When Gson writes this object back out
    // with its default settings, it omits null properties, so the output holds only the entries
    // that were set.
    @SerializedName("0501")
    var _0501: ConcelhoModel? = null
    @SerializedName("0502")
    var _0502: ConcelhoModel? = null
    @SerializedName("0503")
    var _0503: ConcelhoModel? = null
    @SerializedName("0504")
    var _0504: ConcelhoModel? = null
    @SerializedName("0505")
    var _0505: ConcelhoModel? = null
    @SerializedName("0506")
    var _0506: ConcelhoModel? = null
    @SerializedName("0507")
    var _0507: ConcelhoModel? = null
    @SerializedName("0508")
    var _0508: ConcelhoModel? = null
    @SerializedName("0509")
    var _0509: ConcelhoModel? = null
    @SerializedName("0510")
    var _0510: ConcelhoModel? = null
    @SerializedName("0511")
    var _0511: ConcelhoModel? = null

    // Run 06 covers "0601" through "0617", 17 properties. Because the properties are var, code
    // outside Gson can also replace or clear an entry after parsing, and the class applies no
    // check to what it stores.
    @SerializedName("0601")
    var _0601: ConcelhoModel? = null
    @SerializedName("0602")
    var _0602: ConcelhoModel? = null
    @SerializedName("0603")
    var _0603: ConcelhoModel? = null
    @SerializedName("0604")
    var _0604: ConcelhoModel? = null
    @SerializedName("0605")
    var _0605: ConcelhoModel? = null
    @SerializedName("0606")
    var _0606: ConcelhoModel? = null
    @SerializedName("0607")
    var _0607: ConcelhoModel? = null
    @SerializedName("0608")
    var _0608: ConcelhoModel? = null
    @SerializedName("0609")
    var _0609: ConcelhoModel? = null
    @SerializedName("0610")
    var _0610: ConcelhoModel? = null
    @SerializedName("0611")
    var _0611: ConcelhoModel? = null
    @SerializedName("0612")
    var _0612: ConcelhoModel? = null
    @SerializedName("0613")
    var _0613: ConcelhoModel? = null
    @SerializedName("0614")
    var _0614: ConcelhoModel? = null
    @SerializedName("0615")
    var _0615: ConcelhoModel? = null
    @SerializedName("0616")
    var _0616: ConcelhoModel? = null
    @SerializedName("0617")
    var _0617: ConcelhoModel? = null

    // Run 07 covers "0701" through "0714", 14 properties. LocalModel overrides neither equals nor
    // hashCode, so two instances parsed from the same JSON compare unequal by identity. Compare
    // their individual properties instead.
    @SerializedName("0701")
    var _0701: ConcelhoModel? = null
    @SerializedName("0702")
    var _0702: ConcelhoModel? = null
    @SerializedName("0703")
    var _0703: ConcelhoModel? = null
    @SerializedName("0704")
    var _0704: ConcelhoModel? = null
    @SerializedName("0705")
    var _0705: ConcelhoModel? = null
    @SerializedName("0706")
    var _0706: ConcelhoModel? = null
    @SerializedName("0707")
    var _0707: ConcelhoModel? = null
    @SerializedName("0708")
    var _0708: ConcelhoModel? = null
    @SerializedName("0709")
    var _0709: ConcelhoModel? = null
    @SerializedName("0710")
    var _0710: ConcelhoModel? = null
    @SerializedName("0711")
    var _0711: ConcelhoModel? = null
    @SerializedName("0712")
    var _0712: ConcelhoModel? = null
    @SerializedName("0713")
    var _0713: ConcelhoModel? = null
    @SerializedName("0714")
    var _0714: ConcelhoModel? = null

    // Run 08 covers "0801" through "0816", 16 properties. Key matching is exact string equality:
    // "801" or " 0801" in the input does not fill _0801, and either is ignored like any other
    // unknown key.
    @SerializedName("0801")
    var _0801: ConcelhoModel? = null
    @SerializedName("0802")
    var _0802: ConcelhoModel? = null
    @SerializedName("0803")
    var _0803: ConcelhoModel? = null
    @SerializedName("0804")
    var _0804: ConcelhoModel? = null
    @SerializedName("0805")
    var _0805: ConcelhoModel? = null
    @SerializedName("0806")
    var _0806: ConcelhoModel? = null
    @SerializedName("0807")
    var _0807: ConcelhoModel? = null
    @SerializedName("0808")
    var _0808: ConcelhoModel? = null
    @SerializedName("0809")
    var _0809: ConcelhoModel? = null
    @SerializedName("0810")
    var _0810: ConcelhoModel? = null
    @SerializedName("0811")
    var _0811: ConcelhoModel? = null
    @SerializedName("0812")
    var _0812: ConcelhoModel? = null
    @SerializedName("0813")
    var _0813: ConcelhoModel? = null
    @SerializedName("0814")
    var _0814: ConcelhoModel? = null
    @SerializedName("0815")
    var _0815: ConcelhoModel? = null
    @SerializedName("0816")
    var _0816: ConcelhoModel? = null

    // Run 09 covers "0901" through "0914", 14 properties. As in every run, the leading zero
    // belongs to the key string itself. The Kotlin name keeps it as well, so the four digits after
    // the underscore always equal the annotation value.
    @SerializedName("0901")
    var _0901: ConcelhoModel? = null
    @SerializedName("0902")
    var _0902: ConcelhoModel? = null
    @SerializedName("0903")
    var _0903: ConcelhoModel? = null
    @SerializedName("0904")
    var _0904: ConcelhoModel? = null
    @SerializedName("0905")
    var _0905: ConcelhoModel? = null
    @SerializedName("0906")
    var _0906: ConcelhoModel? = null
    @SerializedName("0907")
    var _0907: ConcelhoModel? = null
    @SerializedName("0908")
    var _0908: ConcelhoModel? = null
    @SerializedName("0909")
    var _0909: ConcelhoModel? = null
    @SerializedName("0910")
    var _0910: ConcelhoModel? = null
    @SerializedName("0911")
    var _0911: ConcelhoModel? = null
    @SerializedName("0912")
    var _0912: ConcelhoModel? = null
    @SerializedName("0913")
    var _0913: ConcelhoModel? = null
    @SerializedName("0914")
    var _0914: ConcelhoModel? = null


    // Run 10 covers "1001" through "1016", 16 properties. These keys have no leading zero, but
    // their first character is still a digit, so the underscore prefix remains necessary for a
    // legal Kotlin name.
    @SerializedName("1001")
    var _1001: ConcelhoModel? = null
    @SerializedName("1002")
    var _1002: ConcelhoModel? = null
    @SerializedName("1003")
    var _1003: ConcelhoModel? = null
    @SerializedName("1004")
    var _1004: ConcelhoModel? = null
    @SerializedName("1005")
    var _1005: ConcelhoModel? = null
    @SerializedName("1006")
    var _1006: ConcelhoModel? = null
    @SerializedName("1007")
    var _1007: ConcelhoModel? = null
    @SerializedName("1008")
    var _1008: ConcelhoModel? = null
    @SerializedName("1009")
    var _1009: ConcelhoModel? = null
    @SerializedName("1010")
    var _1010: ConcelhoModel? = null
    @SerializedName("1011")
    var _1011: ConcelhoModel? = null
    @SerializedName("1012")
    var _1012: ConcelhoModel? = null
    @SerializedName("1013")
    var _1013: ConcelhoModel? = null
    @SerializedName("1014")
    var _1014: ConcelhoModel? = null
    @SerializedName("1015")
    var _1015: ConcelhoModel? = null
    @SerializedName("1016")
    var _1016: ConcelhoModel? = null


    // Run 11 covers "1101" through "1116", 16 properties. The class holds no collection of its
    // entries, so counting how many keys were present means testing each property in turn for
    // null.
    @SerializedName("1101")
    var _1101: ConcelhoModel? = null
    @SerializedName("1102")
    var _1102: ConcelhoModel? = null
    @SerializedName("1103")
    var _1103: ConcelhoModel? = null
    @SerializedName("1104")
    var _1104: ConcelhoModel? = null
    @SerializedName("1105")
    var _1105: ConcelhoModel? = null
    @SerializedName("1106")
    var _1106: ConcelhoModel? = null
    @SerializedName("1107")
    var _1107: ConcelhoModel? = null
    @SerializedName("1108")
    var _1108: ConcelhoModel? = null
    @SerializedName("1109")
    var _1109: ConcelhoModel? = null
    @SerializedName("1110")
    var _1110: ConcelhoModel? = null
    @SerializedName("1111")
    var _1111: ConcelhoModel? = null
    @SerializedName("1112")
    var _1112: ConcelhoModel? = null
    @SerializedName("1113")
    var _1113: ConcelhoModel? = null
    @SerializedName("1114")
    var _1114: ConcelhoModel? = null
    @SerializedName("1115")
    var _1115: ConcelhoModel? = null
    @SerializedName("1116")
    var _1116: ConcelhoModel? = null

    // Run 12 covers "1201" through "1215", 15 properties. Parsing fills only what the input names,
    // so a response that carries just one key leaves the other 277 properties null.
    @SerializedName("1201")
    var _1201: ConcelhoModel? = null
    @SerializedName("1202")
    var _1202: ConcelhoModel? = null
    @SerializedName("1203")
    var _1203: ConcelhoModel? = null
    @SerializedName("1204")
    var _1204: ConcelhoModel? = null
    @SerializedName("1205")
    var _1205: ConcelhoModel? = null
    @SerializedName("1206")
    var _1206: ConcelhoModel? = null
    @SerializedName("1207")
    var _1207: ConcelhoModel? = null
    @SerializedName("1208")
    var _1208: ConcelhoModel? = null
    @SerializedName("1209")
    var _1209: ConcelhoModel? = null
    @SerializedName("1210")
    var _1210: ConcelhoModel? = null
    @SerializedName("1211")
    var _1211: ConcelhoModel? = null
    @SerializedName("1212")
    var _1212: ConcelhoModel? = null
    @SerializedName("1213")
    var _1213: ConcelhoModel? = null
    @SerializedName("1214")
    var _1214: ConcelhoModel? = null
    @SerializedName("1215")
    var _1215: ConcelhoModel? = null


    // Run 13 covers "1301" through "1318", 18 properties. A key in this range that never appears
    // in the input cannot be told apart from one sent as JSON null, since both leave the property
    // null.
    @SerializedName("1301")
    var _1301: ConcelhoModel? = null
    @SerializedName("1302")
    var _1302: ConcelhoModel? = null
    @SerializedName("1303")
    var _1303: ConcelhoModel? = null
    @SerializedName("1304")
    var _1304: ConcelhoModel? = null
    @SerializedName("1305")
    var _1305: ConcelhoModel? = null
    @SerializedName("1306")
    var _1306: ConcelhoModel? = null
    @SerializedName("1307")
    var _1307: ConcelhoModel? = null
    @SerializedName("1308")
    var _1308: ConcelhoModel? = null
    @SerializedName("1309")
    var _1309: ConcelhoModel? = null
    @SerializedName("1310")
    var _1310: ConcelhoModel? = null
    @SerializedName("1311")
    var _1311: ConcelhoModel? = null
    @SerializedName("1312")
    var _1312: ConcelhoModel? = null
    @SerializedName("1313")
    var _1313: ConcelhoModel? = null
    @SerializedName("1314")
    var _1314: ConcelhoModel? = null
    @SerializedName("1315")
    var _1315: ConcelhoModel? = null
    @SerializedName("1316")
    var _1316: ConcelhoModel? = null
    @SerializedName("1317")
    var _1317: ConcelhoModel? = null
    @SerializedName("1318")
    var _1318: ConcelhoModel? = null

    // Run 14 covers "1401" through "1421", 21 properties, the second longest run after run 18. The
    // key "1422" has no property and is discarded on parse.
    @SerializedName("1401")
    var _1401: ConcelhoModel? = null
    @SerializedName("1402")
    var _1402: ConcelhoModel? = null
    @SerializedName("1403")
    var _1403: ConcelhoModel? = null
    @SerializedName("1404")
    var _1404: ConcelhoModel? = null
    @SerializedName("1405")
    var _1405: ConcelhoModel? = null
    @SerializedName("1406")
    var _1406: ConcelhoModel? = null
    @SerializedName("1407")
    var _1407: ConcelhoModel? = null
    @SerializedName("1408")
    var _1408: ConcelhoModel? = null
    @SerializedName("1409")
    var _1409: ConcelhoModel? = null
    @SerializedName("1410")
    var _1410: ConcelhoModel? = null
    @SerializedName("1411")
    var _1411: ConcelhoModel? = null
    @SerializedName("1412")
    var _1412: ConcelhoModel? = null
    @SerializedName("1413")
    var _1413: ConcelhoModel? = null
    @SerializedName("1414")
    var _1414: ConcelhoModel? = null
    @SerializedName("1415")
    var _1415: ConcelhoModel? = null
    @SerializedName("1416")
    var _1416: ConcelhoModel? = null
    @SerializedName("1417")
    var _1417: ConcelhoModel? = null
    @SerializedName("1418")
    var _1418: ConcelhoModel? = null
    @SerializedName("1419")
    var _1419: ConcelhoModel? = null
    @SerializedName("1420")
    var _1420: ConcelhoModel? = null
    @SerializedName("1421")
    var _1421: ConcelhoModel? = null

    // Run 15 covers "1501" through "1513", 13 properties. Each property holds its own
    // ConcelhoModel, so an entry replaced after parsing leaves the other properties unchanged.
    @SerializedName("1501")
    var _1501: ConcelhoModel? = null
    @SerializedName("1502")
    var _1502: ConcelhoModel? = null
    @SerializedName("1503")
    var _1503: ConcelhoModel? = null
    @SerializedName("1504")
    var _1504: ConcelhoModel? = null
    @SerializedName("1505")
    var _1505: ConcelhoModel? = null
    @SerializedName("1506")
    var _1506: ConcelhoModel? = null
    @SerializedName("1507")
    var _1507: ConcelhoModel? = null
    @SerializedName("1508")
    var _1508: ConcelhoModel? = null
    @SerializedName("1509")
    var _1509: ConcelhoModel? = null
    @SerializedName("1510")
    var _1510: ConcelhoModel? = null
    @SerializedName("1511")
    var _1511: ConcelhoModel? = null
    @SerializedName("1512")
    var _1512: ConcelhoModel? = null
    @SerializedName("1513")
    var _1513: ConcelhoModel? = null


    // Run 16 covers "1601" through "1610", 10 properties, the shortest run. A key such as "1611"
    // is dropped without error, just as keys past the end of any other run are.
    @SerializedName("1601")
    var _1601: ConcelhoModel? = null
    @SerializedName("1602")
    var _1602: ConcelhoModel? = null
    @SerializedName("1603")
    var _1603: ConcelhoModel? = null
    @SerializedName("1604")
    var _1604: ConcelhoModel? = null
    @SerializedName("1605")
    var _1605: ConcelhoModel? = null
    @SerializedName("1606")
    var _1606: ConcelhoModel? = null
    @SerializedName("1607")
    var _1607: ConcelhoModel? = null
    @SerializedName("1608")
    var _1608: ConcelhoModel? = null
    @SerializedName("1609")
    var _1609: ConcelhoModel? = null
    @SerializedName("1610")
    var _1610: ConcelhoModel? = null


    // Run 17 covers "1701" through "1714", 14 properties. Renaming _1714 would leave the binding
    // to "1714" intact, because only the annotation value takes part in the match.
    @SerializedName("1701")
    var _1701: ConcelhoModel? = null
    @SerializedName("1702")
    var _1702: ConcelhoModel? = null
    @SerializedName("1703")
    var _1703: ConcelhoModel? = null
    @SerializedName("1704")
    var _1704: ConcelhoModel? = null
    @SerializedName("1705")
    var _1705: ConcelhoModel? = null
    @SerializedName("1706")
    var _1706: ConcelhoModel? = null
    @SerializedName("1707")
    var _1707: ConcelhoModel? = null
    @SerializedName("1708")
    var _1708: ConcelhoModel? = null
    @SerializedName("1709")
    var _1709: ConcelhoModel? = null
    @SerializedName("1710")
    var _1710: ConcelhoModel? = null
    @SerializedName("1711")
    var _1711: ConcelhoModel? = null
    @SerializedName("1712")
    var _1712: ConcelhoModel? = null
    @SerializedName("1713")
    var _1713: ConcelhoModel? = null
    @SerializedName("1714")
    var _1714: ConcelhoModel? = null


    // Run 18 covers "1801" through "1824", 24 properties, the longest and last run. No property
    // uses a prefix of 19 or higher, so any such key in the input is ignored and leaves no trace
    // on this object.
    @SerializedName("1801")
    var _1801: ConcelhoModel? = null
    @SerializedName("1802")
    var _1802: ConcelhoModel? = null
    @SerializedName("1803")
    var _1803: ConcelhoModel? = null
    @SerializedName("1804")
    var _1804: ConcelhoModel? = null
    @SerializedName("1805")
    var _1805: ConcelhoModel? = null
    @SerializedName("1806")
    var _1806: ConcelhoModel? = null
    @SerializedName("1807")
    var _1807: ConcelhoModel? = null
    @SerializedName("1808")
    var _1808: ConcelhoModel? = null
    @SerializedName("1809")
    var _1809: ConcelhoModel? = null
    @SerializedName("1810")
    var _1810: ConcelhoModel? = null
    @SerializedName("1811")
    var _1811: ConcelhoModel? = null
    @SerializedName("1812")
    var _1812: ConcelhoModel? = null
    @SerializedName("1813")
    var _1813: ConcelhoModel? = null
    @SerializedName("1814")
    var _1814: ConcelhoModel? = null
    @SerializedName("1815")
    var _1815: ConcelhoModel? = null
    @SerializedName("1816")
    var _1816: ConcelhoModel? = null
    @SerializedName("1817")
    var _1817: ConcelhoModel? = null
    @SerializedName("1818")
    var _1818: ConcelhoModel? = null
    @SerializedName("1819")
    var _1819: ConcelhoModel? = null
    @SerializedName("1820")
    var _1820: ConcelhoModel? = null
    @SerializedName("1821")
    var _1821: ConcelhoModel? = null
    @SerializedName("1822")
    var _1822: ConcelhoModel? = null
    @SerializedName("1823")
    var _1823: ConcelhoModel? = null
    @SerializedName("1824")
    var _1824: ConcelhoModel? = null
}

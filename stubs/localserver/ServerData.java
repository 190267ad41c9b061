// Stands in for the data of the project's servers (numbers, menus, AIM templates, button scenes,
// IP service numbers, remote config, resource and plug-in updates, web pages) for LocalServer on
// this machine; it is not the real service's data.
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * What the local server knows, as one JSON object. "{base}" in a value stands for the server's own
 * address as the client reached it (http://127.0.0.1:8787/ with the app's settings), so every
 * link it hands out points back at it. Colours ("#rrggbb") are the logos and pictures it draws.
 * The system property localserver.data may name a JSON file of the same shape to use instead.
 */
final class ServerData {
    private ServerData() {
    }

    static JsonObject load() throws IOException {
        String path = System.getProperty("localserver.data");
        String text = path == null ? JSON : new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static final String JSON = """
        {
          "numbers": {
            "95588": {"name": "City Bank", "logo": "#1f6fd1", "shop": "shop-citybank", "vip": 1, "expires": 86400},
            "10086": {"name": "Mobile Service", "logo": "#16a34a", "shop": "shop-mobile", "expires": 86400},
            "95338": {"name": "Express Delivery", "logo": "#f59e0b", "expires": 43200},
            "95598": {"name": "Metro Power", "logo": "#0ea5e9"},
            "1069000012": {"name": "Sunrise Mall", "logo": "#db2777", "vip": 1, "shop": "shop-sunrise"}
          },
          "menus": {
            "shop-citybank": {"version": 3, "sms": [
              {"name": "Balance", "type": "url", "data": "{base}pages/service.html?shop=citybank&item=balance"},
              {"name": "Services", "submenu": [
                {"name": "Cards", "type": "url", "data": "{base}pages/service.html?shop=citybank&item=cards"},
                {"name": "Branches", "type": "url", "data": "{base}pages/service.html?shop=citybank&item=branches"}]}]},
            "shop-mobile": {"version": 1, "sms": [
              {"name": "Data usage", "type": "url", "data": "{base}pages/service.html?shop=mobile&item=usage"},
              {"name": "Top up", "type": "url", "data": "{base}pages/service.html?shop=mobile&item=topup"}]},
            "shop-sunrise": {"version": 2, "sms": [
              {"name": "Offers", "type": "url", "data": "{base}pages/service.html?shop=sunrise&item=offers"}]}
          },
          "aim": {
            "queryInterval": 28800000,
            "domains": ["m.sunrise-mall.example", "t.citybank.example"],
            "whiteSigns": ["City Bank", "Express Delivery"],
            "whiteDomains": ["t.citybank.example", "track.express.example"],
            "templates": [
              {"id": "tpl-notify-1", "rule": "rule-95588", "sender": "95588", "type": 11, "detail": {
                "title": "Card statement", "digest": "Your monthly statement is ready", "imgUrl": "{base}images/citybank-banner.png",
                "actionType": "133", "actionData": {"actionType": "133", "url": "{base}pages/service.html?shop=citybank&item=statement"},
                "fields": [{"name": "Due date", "value": "the 25th"}, {"name": "Minimum", "value": "10%"}],
                "buttons": [{"text": "View", "actionType": "133", "actionData": {"actionType": "133", "url": "{base}pages/service.html?shop=citybank&item=statement"}},
                            {"text": "Call", "actionType": "108", "actionData": {"actionType": "108", "telNum": "95588"}}],
                "mainField": {"name": "Amount due", "value": "see statement"}, "remark": "Sent by City Bank"}},
              {"id": "tpl-longtext-2", "rule": "rule-sunrise", "domain": "m.sunrise-mall.example", "type": 12, "detail": {
                "title": "Weekend offers", "digest": "New offers at Sunrise Mall this weekend", "imgUrl": "{base}images/sunrise-banner.png",
                "actionType": "133", "actionData": {"actionType": "133", "url": "{base}pages/service.html?shop=sunrise&item=offers"},
                "buttons": [{"text": "Open", "actionType": "133", "actionData": {"actionType": "133", "url": "{base}pages/service.html?shop=sunrise&item=offers"}}],
                "companyLogoTitle": "Sunrise Mall", "companyLogo": "{base}images/logo-1069000012.png"}}
            ]
          },
          "images": {"citybank-banner": "#1f6fd1", "sunrise-banner": "#db2777"},
          "buttons": {
            "101": {"menus": [{"buttonText": "Track parcel", "action": "3", "url": "{base}pages/service.html?item=track&code={param1}"}]},
            "102": {"menus": [{"buttonText": "Call back", "action": "8", "number": "95588"},
                              {"buttonText": "Details", "action": "3", "url": "{base}pages/service.html?shop=citybank&item=notice"}]}
          },
          "ipVerification": {"sender": "1065000000", "expireSeconds": 300, "scene": "bind",
            "text": "Your smart messaging verification code is %s. It expires in 5 minutes."},
          "ipServices": {
            "svc-citybank": {"name": "City Bank Notices", "logo": "#1f6fd1", "desc": "Account and card notices", "expires": 86400000},
            "svc-express": {"name": "Express Delivery", "logo": "#f59e0b", "desc": "Parcel status", "expires": 43200000},
            "000001950001": {"name": "Metro Power Notices", "logo": "#0ea5e9", "desc": "Bills and outages", "expires": 86400000}
          },
          "remoteConfig": {
            "local-smartsms": {"version": 2, "items": [
              {"key": "app_store_display_type", "value": "{\\"storeDetailPageShowType\\":1}", "groupName": "aim"},
              {"key": "phone_number_display_enable", "value": "{\\"phone_number_display_enable\\":true}", "groupName": "number"},
              {"key": "verify_code_auth_expire_time", "value": "{\\"expire_time\\":360}", "groupName": "ip"},
              {"key": "msg_detail_input_opacity_mode", "value": "{\\"opacityMode\\":0}", "groupName": "ui"},
              {"key": "msg_detail_top_msg_type_text", "value": "{\\"en-us\\":\\"Service message\\"}", "groupName": "ui"},
              {"key": "msg_detail_input_hint_text", "value": "{\\"en-us\\":\\"Replies go to the service\\"}", "groupName": "ui"}]}
          },
          "updates": [
            {"index": 1, "path": "aim_white_list.dat", "type": 5, "buildTime": 1718000000000,
             "data": "stubs/localserver/aim_white_list.dat"},
            {"index": 1, "path": "card_black_list.dat.2", "type": 5, "buildTime": 1718000000000,
             "text": "# senders that never get a card\\n1065500000\\n1069000099\\n"},
            {"index": 2, "path": "1740823200000_baolongconfig.zip", "type": 3, "buildTime": 1740823200000,
             "data": "stubs/localserver/1740823200000_baolongconfig.zip"}
          ],
          "plugins": {
            "com.hihonor.intelligentmessage": {"versionCode": 9053400, "file": "intelligentmessage-9053400.apk",
              "text": "plug-in package 9053400 held by the local server"}
          },
          "pages": {
            "privacy": ["Privacy statement", "How the smart messaging service handles your data."],
            "user-agreement": ["User agreement", "The terms of the smart messaging service."],
            "privacy-update": ["Privacy statement update", "What changed in the privacy statement."],
            "collected-info": ["Collected information", "The information the service collects and why."],
            "icp": ["ICP filing", "Filing information of the service."],
            "open-service": ["Open service", "Turn on smart messaging to see cards, menus and sender names."],
            "service": ["Service", "A page of the service provider."],
            "vip": ["Official account", "The official page of this sender."]
          }
        }
        """;
}

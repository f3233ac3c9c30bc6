/*
 * Handles praise and complaint entries on the server: paged listing, adding, reading details,
 * commenting, cancelling and deleting. Single-item calls return PraiseComplainNetEnt, the getType
 * result. The list call passes PraiseComplainListNetEnt to get explicitly because it expects a
 * different class.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.entity.net.PraiseComplainListNetEnt;
import com.talnolin.smartyt.entity.net.PraiseComplainNetEnt;

import java.lang.reflect.Type;

public class PraiseComplainBiz extends BaseNetBiz<PraiseComplainEnt> {
    public PraiseComplainBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return PraiseComplainNetEnt.class;
    }

    public PraiseComplainListNetEnt getList(int id,int page,int rows){
        // Paging goes in the query string: id=7, page=1 and rows=10 give "?id=7&page=1&rows=10".
        // The values are ints, so they need no encoding.
        String url = "http://203.0.113.10:8081/app/mvc/rep/getSuggestList.json"+"?id="+id+"&page="+page+"&rows="+rows;
        return (PraiseComplainListNetEnt)get(url,PraiseComplainListNetEnt.class);
    }

    public PraiseComplainNetEnt add(PraiseComplainEnt complainEnt){
        return (PraiseComplainNetEnt) post(complainEnt, "http://203.0.113.10:8081/app/mvc/rep/addSuggest.json");
    }

    public PraiseComplainNetEnt getDetails(PraiseComplainEnt complainEnt){
        // Detail, cancel and delete are GET requests that send only complainEnt.id; the entity's
        // other fields are not sent.
        return (PraiseComplainNetEnt)get("http://203.0.113.10:8081/app/mvc/rep/getSuggestDetailList.json"+"?id="+complainEnt.id);
    }

    public PraiseComplainNetEnt addComment(PraiseComplainEnt complainEnt){
        return (PraiseComplainNetEnt)post(complainEnt,"http://203.0.113.10:8081/app/mvc/rep/addSuggestRemark.json");
    }

    public PraiseComplainNetEnt cancel(PraiseComplainEnt complainEnt){
        return (PraiseComplainNetEnt)get("http://203.0.113.10:8081/app/mvc/rep/cancleSuggest.json"+"?id="+complainEnt.id);
    }

    public PraiseComplainNetEnt delete(PraiseComplainEnt complainEnt){
        return (PraiseComplainNetEnt)get("http://203.0.113.10:8081/app/mvc/rep/deleteSuggest.json"+"?id="+complainEnt.id);
    }
}

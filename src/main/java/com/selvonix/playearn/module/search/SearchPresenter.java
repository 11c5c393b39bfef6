/*
 * Runs a task search as an OkGo POST to the search URL, sending the key, the first page number and
 * the maximum page size. It hands the outcome to SearchView. Every outcome ends in exactly one
 * onSearchResult call, whether it is data, a missing response, body or data, or a network error.
 * Null stands for "nothing to show".
 */
package com.selvonix.playearn.module.search;

import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataSearch;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class SearchPresenter extends MvpPresenter<SearchView> {
    public SearchPresenter(SearchView mvpView) {
        super(mvpView);
    }

    /**
     * The key is sent as given, since the caller checks for emptiness. Only one page is ever
     * requested, so there is no paging.
     */
    public void search(String key){
        PostRequest<PNormalResponse<ResponseDataSearch>> request = OkGo.<PNormalResponse<ResponseDataSearch>>post(PHttpConstants.getUrlSearch())
                .params(PHttpParams.Builder.getSearch(key, PHttpConstants.PageNo_Begin, PHttpConstants.PageSize_Max));
        request.execute(new JsonCallback<PNormalResponse<ResponseDataSearch>>() {
            @Override
            public void onSuccess(Response<PNormalResponse<ResponseDataSearch>> response) {
                // A null response, body or data field all collapse to the same null result as an
                // error.
                if(response==null||response.body()==null||response.body().getData()==null){
                    mvpView.onSearchResult(null);
                }else{
                    mvpView.onSearchResult(response.body().getData());
                }
            }

            @Override
            public void onError(Response<PNormalResponse<ResponseDataSearch>> response) {
                // The base callback's error handling runs before the view is told there is no
                // result.
                super.onError(response);
                mvpView.onSearchResult(null);
            }
        });
    }
}

package co.obremex.roblox.skins.api

import co.obremex.roblox.skins.model.ActionRequest
import co.obremex.roblox.skins.model.DataRequest
import co.obremex.roblox.skins.model.DataResponse
import co.obremex.roblox.skins.model.SearchRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The skins web API: every request names its own action, so all are posted to one endpoint.
 */
interface ApiService {

    /**
     * All three calls answer with a DataResponse. Retrofit's RxJava adapter sends a call only when
     * the Single is subscribed, and then emits one response or one error.
     */
    @POST(ApiClient.ENDPOINT)
    fun getSkins(@Body request: DataRequest): Single<DataResponse>

    @POST(ApiClient.ENDPOINT)
    fun searchSkins(@Body request: SearchRequest): Single<DataResponse>

    @POST(ApiClient.ENDPOINT)
    fun sendAction(@Body request: ActionRequest): Single<DataResponse>
}

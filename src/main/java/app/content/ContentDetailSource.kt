/*
 * Turns visit arguments into request objects, sends each through the shared RequestExecutor and
 * maps the typed response back to domain values. Every method builds a request of string fields,
 * switches to ioDispatcher only for the execute call, casts the returned Result to the expected
 * response type, then maps it on the caller's context after withContext returns.
 */
package app.content

import api.RequestExecutor
import app.flow2.DateTimeConverter
import app.result.Result
import app.visit.UpdateVisitResponse
import app.visit.VisitResponse
import app.visit.update.UpdateVisitResult
import app.visit.update.VisitUpdateArgs
import app.visit3.VisitId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.VisitRemoteDataSource
import visit.ObviNorArgs
import visit.args.VisitUpdateLocationArgs
import visit.network.RegisterVisitRequest
import visit.network.UpdateVisitLocationRequest
import visit.network.UpdateVisitRequest

public class ContentDetailSource(
    private val requestExecutor: RequestExecutor,
    private val ioDispatcher: CoroutineDispatcher,
) : VisitRemoteDataSource {

    override suspend fun updateVisitLocation(args: VisitUpdateLocationArgs): Result<UpdateVisitResult> {
        // When latitudeIfValid or longitudeIfValid yields null, that field is sent as null instead
        // of number text, so the site and parking positions can each be left out on their own.
        val item = UpdateVisitLocationRequest(
            args.visitId.toString(),
            args.coordinate.latitudeIfValid?.toString(),
            args.coordinate.longitudeIfValid?.toString(),
            args.parkingCoordinate.latitudeIfValid?.toString(),
            args.parkingCoordinate.longitudeIfValid?.toString()
        )
        return withContext(ioDispatcher) {
            // Generic erasure leaves this cast unchecked at runtime, so the response type must
            // match what the executor returns for this request, or the error shows up later inside
            // map.
            requestExecutor.execute(item) as Result<UpdateVisitResponse>
        } .map { data: UpdateVisitResponse -> data.toDomain() }
    }

    override suspend fun registerVisit(args: ObviNorArgs): Result<VisitId> {
        // Arguments are positional, so the order name, address, latitude, longitude must match
        // the request's constructor.
        val item = RegisterVisitRequest(
            args.name,
            args.address,
            args.coordinate.latitude.toString(),
            args.coordinate.longitude.toString()
        )
        // Unlike updateVisitLocation, latitude and longitude are read with no validity check, so
        // both are always sent as text.
        return withContext(ioDispatcher) {
            // Only visitIdValue from the response is kept, wrapped in a VisitId.
            requestExecutor.execute(item) as Result<VisitResponse>
        } .map { data: VisitResponse ->
            VisitId(
                data.visitIdValue
            )
        }
    }

    override suspend fun updateVisit(args: VisitUpdateArgs): Result<UpdateVisitResult> {
        // updateDatetime is sent as epoch milliseconds in decimal text; for example, a converted
        // value of 60000 becomes "60000".
        val item = UpdateVisitRequest(
            args.visitId.toString(),
            DateTimeConverter
                .toEpochMillis(args.updateDatetime)
                .toString(),
            args.specialInstruction,
        )
        return withContext(ioDispatcher) {
            requestExecutor.execute(item) as Result<UpdateVisitResponse>
        } .map { data: UpdateVisitResponse -> data.toDomain() }
    }
}

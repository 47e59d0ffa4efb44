/*
 * Builds the schedule screens' view models by hand, wiring each one to repositories over the
 * schedule Room database, the backend request executor, the app preferences and the status
 * repository passed in. Every factory method builds a fresh object graph on each call:
 * repositories, stores and data sources are not cached, so two view models never share a
 * repository instance. The schedule database is the one shared piece: it is opened lazily on first
 * use and then reused by every DAO. providers exposes the view-model factories as deferred
 * Providers keyed by class, and KEYS lists the same classes, each mapped to true, without needing
 * a SavedStateHandle.
 */
package app.schedule.di

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.RequestExecutor
import app.bitmap.ContentImageLoader
import app.bitmap.FileUploadCache
import app.bitmap.TemporaryFileStore
import app.businessdate.BusinessDate
import app.content.ContentRepository
import app.content.ScheduleRemoteDataSource
import app.content.ContentSyncRepository
import app.domain.schedule.CompanyDisplaySettingsFlow
import app.domain.schedule.ScheduleFlowSourceImpl
import app.map.settings.GroupInfoStore
import app.repository2.ScheduleRepositoryImpl
import app.repository2.TemporaryFileUploadRepositoryImpl
import app.schedule.CustomFieldFlowSourceImpl
import file.upload.FileSizeQueryImpl
import file.upload.NamedFileDeleterImpl
import file.upload.NamedFileUploaderImpl
import file.upload.TemporaryFileWriterImpl
import schedule2.ScheduleExistenceChecker
import app.database.RoomTransactionRunner
import app.domain.schedule.CompanySettingsProviderImpl
import app.domain.schedule.MatterCardMenuProvider
import app.domain.schedule.ScheduleAvailabilityChecker
import app.domain.schedule.ScheduleFlowByDateImpl
import app.domain.schedule.ScheduleLookupUseCase
import app.domain.schedule.ScheduleDateClearerImpl
import app.domain.schedule.ScheduleRefresherImpl
import app.domain.schedule.ScheduleSettingsSourceImpl
import app.domain.schedule.TelvaNiaFlow
import app.domain.schedule.TelvaNiaResolver
import app.flow2.SystemDateTimeProvider
import app.map.settings.AppPreferences
import app.map.settings.ReceiveScheduleStorage
import app.map.settings.ScheduleSettingsStore
import app.matter.AppLinkSendRepository
import app.matter.MatterRecordRepository
import app.matter.MatterRepository
import app.matter.OfficeRepositoryImpl
import app.matter.ScheduleRepository
import app.matter.VisitRepository
import app.matter4.MatterId
import app.notification.schedule.DefaultScheduleNotifier
import app.notification.schedule.ScheduleSettingsRepository
import app.remoteconfig.RemoteConfigFlag
import app.repository2.AppRepository
import app.repository2.AppRepositoryImpl
import app.repository2.DateUriRepositoryImpl
import app.repository2.FileUploadRepository
import app.repository2.RouteScheduleRepository
import app.repository2.RouteScheduleRepositoryImpl
import app.soldafen.TelvaNiaChecker
import app.spotdetail.menu.ScheduleEditSetting
import app.streetview.StreetViewPermissionKey
import app.telvania.TelvaNiaRepository
import biz.sysazo.fleet.app.customfield.CodeScanCustomFieldViewModel
import biz.sysazo.fleet.app.customfield.CodeScanResultListViewModel
import biz.sysazo.fleet.app.customfield.CustomFieldViewModel
import biz.sysazo.fleet.app.schedule.detail.MatterVisitDetailViewModel
import app.content.ContentDetailSource
import app.datasource2.SaveVisitAdapter
import app.datasource2.VisitUseCase
import biz.sysazo.fleet.app.schedule.spinstruction.EditSpecialInstructionViewModel
import biz.sysazo.fleet.app.schedule.spinstruction.SpecialInstructionViewModel
import app.repository2.VisitRepositoryImpl
import app.schedule.CustomFieldMapSaverImpl
import app.schedule.CustomFieldUseCase
import app.schedule.ScheduleDetailUseCase
import biz.sysazo.fleet.app.schedule.memo.EditMatterMemoViewModel
import biz.sysazo.fleet.app.schedule.memo.MatterMemoViewModel
import biz.sysazo.fleet.app.schedule.signagure.SignatureSignViewModel
import app.domain.schedule.FileUploaderImpl
import app.domain.schedule.ScheduleByIdFetcherImpl
import app.domain.schedule.ScheduleTextUpdaterImpl
import biz.sysazo.fleet.app.schedule.top.ScheduleViewModel
import biz.sysazo.fleet.app.schedule.top.list.ScheduleListViewModel
import biz.sysazo.fleet.infra.database.database.MasterRoomDatabase
import businessdate.GetCurrentBusinessDate
import data.matter.MatterAppLinkResolver
import database.di.DaoModule
import database.di.MasterDaoProvider
import database.di.ScheduleDatabaseProvider
import file.upload.ExternalFileUploader
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import permission.CanEditScheduleProvider
import schedule2.GetCurrentTelvaNiaUseCase
import settings.GeneralSettingsImpl
import telvania.TelvaNiaMasterProvider
import java.util.Date

/**
 * The schedule screen's view models and what they are built from (the part of the app's DI
 * component that serves the schedule): the schedule kept in its Room database and fetched from
 * the backend, the company settings kept in the app's preferences, the status master.
 */
class ScheduleViewModels(
    private val context: Context,
    private val requestExecutor: RequestExecutor,
    private val masterDatabase: MasterRoomDatabase,
    private val telvaNiaRepository: TelvaNiaRepository,
) {
    /**
     * The dispatcher handed to every repository, store and data source built here; only the
     * signature view model gets a different one.
     */
    private val io = Dispatchers.IO
    /**
     * Opened on first use rather than at construction. Kotlin's lazy is synchronized by default,
     * so concurrent first calls still get one instance, which every DAO below then shares.
     */
    private val scheduleDatabase by lazy { ScheduleDatabaseProvider.get(context) }
    /**
     * Source of every schedule DAO. Each provide call is given the same database, so DAOs built
     * for different repositories work on one set of tables.
     */
    private val dao = DaoModule.INSTANCE

    /**
     * Returns a new preferences-backed repository on every call. Callers that need one instance in
     * several places keep it in a local, as scheduleViewModel and scheduleListViewModel do.
     */
    private fun appRepository(): AppRepository = AppRepositoryImpl(AppPreferences(context, io))

    /**
     * Assembles the schedule repository from the backend data source, local repositories over the
     * schedule DAOs, a temporary file store and a transaction runner. Each call returns a new
     * instance, so each view model gets its own.
     */
    fun scheduleRepository(): RouteScheduleRepository {
        val db = scheduleDatabase
        // The four DAOs kept in locals are each handed to more than one repository below, so those
        // repositories read and write through the same DAO objects. The other DAOs are used once
        // each.
        val routeSets = dao.provideScheduleSecondDao(db)
        val matters = dao.provideScheduleThirdDao(db)
        val timezones = dao.provideScheduleSixthDao(db)
        val customers = dao.provideScheduleDao(db)
        // The transaction runner is given the same database that the DAOs were taken from.
        return RouteScheduleRepositoryImpl(
            ScheduleRemoteDataSource(requestExecutor, io),
            ScheduleRepository(dao.provideScheduleSeventhDao(db), matters, io),
            OfficeRepositoryImpl(dao.provideScheduleFifthDao(db), io),
            MatterRecordRepository(matters, timezones, routeSets, io),
            VisitRepository(dao.provideScheduleEighthDao(db), customers, routeSets, io),
            app.matter.FileUploadRepository(routeSets, io),
            MatterRepository(dao.provideScheduleFourthDao(db), timezones, customers, routeSets, io),
            TemporaryFileStore(context, io),
            RoomTransactionRunner(db),
        )
    }

    /** The business day now, by the company's day-change time. */
    fun currentBusinessDate(): GetCurrentBusinessDate {
        // The settings are read once per currentBusinessDate call and captured by the object
        // below, while the clock is read anew on each invoke. So one GetCurrentBusinessDate gives
        // the date of the moment it is invoked, not of the moment it was built.
        val settings = appRepository()
        return object : GetCurrentBusinessDate {
            // When cleanup returns null, the day-change time falls back to "00:00", so the
            // business day then turns at midnight.
            override suspend fun invoke(): BusinessDate =
                BusinessDate.factory.createFromDate(settings.cleanup() ?: "00:00", Date())
        }
    }

    /**
     * Builds the main schedule view model. The repository and settings are taken once, so the link
     * resolver, refresher, date clearer and availability checker all work on one schedule
     * repository, and the settings provider and edit permission work on one preferences
     * repository.
     */
    internal fun scheduleViewModel(): ScheduleViewModel {
        val repository = scheduleRepository()
        val settings = appRepository()
        val currentTelvaNia = GetCurrentTelvaNiaUseCase(telvaNiaRepository)
        return ScheduleViewModel(
            context.applicationContext as Application,
            currentBusinessDate(),
            CompanySettingsProviderImpl(settings),
            MatterAppLinkResolver(
                AppLinkSendRepository(MasterDaoProvider.get(masterDatabase), io),
                telvaNiaRepository,
                repository,
            ),
            TelvaNiaChecker(context, object : schedule2.MapMarker {
                // Adapts a raw Long id to the status use case by wrapping it as MatterId. When
                // execute gives null, the marker gives null too rather than an id.
                override suspend fun invoke(id: Long): Int? = currentTelvaNia.execute(MatterId(id))?.id
            }),
            ScheduleRefresherImpl(repository, DefaultScheduleNotifier(ReceiveScheduleStorage(context))),
            ScheduleDateClearerImpl(repository),
            ScheduleAvailabilityChecker(repository),
            object : CanEditScheduleProvider {
                // Turns the session flow into an edit-permission flow: each emitted value is cast
                // to ScheduleEditSetting and read for isAnyEnabled. Every value the session flow
                // emits must be of that type, or the cast throws ClassCastException.
                override fun canEditSchedule() =
                    settings.observeSession().map { (it as ScheduleEditSetting).isAnyEnabled }
            },
        )
    }

    /**
     * Builds the list view model. One schedule repository serves the per-date flow, the lookup and
     * the status resolver; one settings repository serves the status flow, card menu, company
     * settings and resolver.
     */
    internal fun scheduleListViewModel(handle: SavedStateHandle): ScheduleListViewModel {
        val repository = scheduleRepository()
        val settings = appRepository()
        return ScheduleListViewModel(
            ScheduleFlowByDateImpl(repository),
            TelvaNiaFlow(settings),
            ScheduleSettingsSourceImpl(ScheduleSettingsRepository(ScheduleSettingsStore(context))),
            MatterCardMenuProvider(settings, GeneralSettingsImpl(RemoteConfigFlag(StreetViewPermissionKey()))),
            CompanySettingsProviderImpl(settings),
            ScheduleLookupUseCase(repository),
            object : TelvaNiaMasterProvider {
                // Delegates on each call to the status repository; nothing is cached at this
                // level.
                override suspend fun fetch() = telvaNiaRepository.fetchStatusMaster()
            },
            TelvaNiaResolver(repository, telvaNiaRepository, settings),
            externalFileUploader(),
            handle,
        )
    }

    /** A matter's and its visit's detail, with the matter's files and the company's custom field title. */
    internal fun matterVisitDetailViewModel(handle: SavedStateHandle): MatterVisitDetailViewModel {
        // One file-upload repository serves the deleter, the size query and the named uploader, so
        // those three share one instance. externalFileUploader builds a separate one of its own.
        val repository = scheduleRepository()
        val fileUploads = fileUploadRepository()
        return MatterVisitDetailViewModel(
            ScheduleFlowSourceImpl(repository),
            CustomFieldFlowSourceImpl(ScheduleRepositoryImpl(ContentSyncRepository(io, requestExecutor), GroupInfoStore(context, io))),
            CompanyDisplaySettingsFlow(appRepository()),
            NamedFileDeleterImpl(fileUploads),
            externalFileUploader(),
            FileSizeQueryImpl(fileUploads),
            TemporaryFileWriterImpl(TemporaryFileUploadRepositoryImpl(TemporaryFileStore(context, io))),
            NamedFileUploaderImpl(fileUploads),
            ScheduleExistenceChecker(repository),
            handle,
        )
    }

    /** The matter memo, read and edited through the schedule repository; the signature, uploaded as a matter file. */
    internal fun matterMemoViewModel(handle: SavedStateHandle) = MatterMemoViewModel(handle, ScheduleByIdFetcherImpl(scheduleRepository()))

    internal fun editMatterMemoViewModel(handle: SavedStateHandle) = EditMatterMemoViewModel(ScheduleTextUpdaterImpl(scheduleRepository()), handle)

    /**
     * The only factory that passes Dispatchers.Default rather than the io dispatcher. The uploader
     * gets a freshly built file-upload repository.
     */
    internal fun signatureSignViewModel(handle: SavedStateHandle) =
        SignatureSignViewModel(Dispatchers.Default, FileUploaderImpl(fileUploadRepository()), handle)

    /** A matter's or delivery's custom fields, read and saved through the backend; the code scan checks the matter's keys. */
    private fun customFieldRepository() = ScheduleRepositoryImpl(ContentSyncRepository(io, requestExecutor), GroupInfoStore(context, io))

    /**
     * customFieldRepository is called twice here, so the use case and the map saver each hold a
     * separate repository instance over the same backend executor and group store.
     */
    internal fun customFieldViewModel(handle: SavedStateHandle) =
        CustomFieldViewModel(CustomFieldUseCase(customFieldRepository()), CustomFieldMapSaverImpl(customFieldRepository()), handle)

    /**
     * Declared to return ViewModel rather than its concrete type. The visit repository is composed
     * inline the same way visitRepository composes it, over the lazily opened schedule database.
     */
    internal fun codeScanCustomFieldViewModel(handle: SavedStateHandle): ViewModel {
        val db = scheduleDatabase
        val routeSets = dao.provideScheduleSecondDao(db)
        return CodeScanCustomFieldViewModel(
            CustomFieldUseCase(customFieldRepository()),
            app.schedule.CompanySettingsSourceImpl(appRepository()),
            ScheduleDetailUseCase(
                scheduleRepository(),
                VisitRepositoryImpl(
                    VisitRepository(dao.provideScheduleEighthDao(db), dao.provideScheduleDao(db), routeSets, io),
                    ContentDetailSource(requestExecutor, io),
                    app.matter.FileUploadRepository(routeSets, io),
                ),
            ),
            handle,
        )
    }

    /** The codes scanned so far, shown with the company's code-scan display setting. */
    internal fun codeScanResultListViewModel(handle: SavedStateHandle) =
        CodeScanResultListViewModel(app.schedule.CompanySettingsSourceImpl(appRepository()), handle)

    /** A visit's special instruction, read from the schedule database and saved through the backend. */
    private fun visitRepository(): VisitRepositoryImpl {
        // Each read of scheduleDatabase returns the same lazily opened instance, so all three DAOs
        // belong to one database.
        val routeSets = dao.provideScheduleSecondDao(scheduleDatabase)
        return VisitRepositoryImpl(
            VisitRepository(dao.provideScheduleEighthDao(scheduleDatabase), dao.provideScheduleDao(scheduleDatabase), routeSets, io),
            ContentDetailSource(requestExecutor, io),
            app.matter.FileUploadRepository(routeSets, io),
        )
    }

    /**
     * The view screen and the edit screen of a special instruction each call visitRepository, so
     * they share no repository instance.
     */
    internal fun specialInstructionViewModel(handle: SavedStateHandle) = SpecialInstructionViewModel(VisitUseCase(visitRepository()), handle)

    internal fun editSpecialInstructionViewModel(handle: SavedStateHandle) =
        EditSpecialInstructionViewModel(SaveVisitAdapter(visitRepository()), handle)

    /**
     * Combines the backend content repository, a local upload cache, the file-row DAO over the
     * schedule database, the temporary file store and the system clock. Each call builds all of
     * these anew.
     */
    private fun fileUploadRepository() = FileUploadRepository(
        ContentRepository(requestExecutor, io),
        FileUploadCache(context, io),
        app.matter.FileUploadRepository(dao.provideScheduleSecondDao(scheduleDatabase), io),
        TemporaryFileStore(context, io),
        SystemDateTimeProvider(),
    )

    /**
     * Each uploader gets its own file-upload repository and clock, built at the call.
     */
    private fun externalFileUploader() = ExternalFileUploader(
        DateUriRepositoryImpl(ContentImageLoader(context, io)),
        fileUploadRepository(),
        SystemDateTimeProvider(),
    )

    /** The view models this graph builds, keyed by class as the Hilt view-model factory looks them up. */
    fun providers(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
        ScheduleViewModel::class.java to Provider<ViewModel> { scheduleViewModel() },
        ScheduleListViewModel::class.java to Provider<ViewModel> { scheduleListViewModel(handle) },
        MatterVisitDetailViewModel::class.java to Provider<ViewModel> { matterVisitDetailViewModel(handle) },
        MatterMemoViewModel::class.java to Provider<ViewModel> { matterMemoViewModel(handle) },
        EditMatterMemoViewModel::class.java to Provider<ViewModel> { editMatterMemoViewModel(handle) },
        SignatureSignViewModel::class.java to Provider<ViewModel> { signatureSignViewModel(handle) },
        CustomFieldViewModel::class.java to Provider<ViewModel> { customFieldViewModel(handle) },
        CodeScanCustomFieldViewModel::class.java to Provider<ViewModel> { codeScanCustomFieldViewModel(handle) },
        CodeScanResultListViewModel::class.java to Provider<ViewModel> { codeScanResultListViewModel(handle) },
        SpecialInstructionViewModel::class.java to Provider<ViewModel> { specialInstructionViewModel(handle) },
        EditSpecialInstructionViewModel::class.java to Provider<ViewModel> { editSpecialInstructionViewModel(handle) },
    )

    /**
     * KEYS holds the same eleven classes as providers, each mapped to true. A view model added to
     * providers must be added here as well for the two key sets to stay equal.
     */
    companion object {
        // @JvmField exposes KEYS to Java callers as a static field on ScheduleViewModels, with no
        // getter.
        @JvmField
        val KEYS: Map<Class<*>, Boolean> = mapOf(
            ScheduleViewModel::class.java to true,
            ScheduleListViewModel::class.java to true,
            MatterVisitDetailViewModel::class.java to true,
            MatterMemoViewModel::class.java to true,
            EditMatterMemoViewModel::class.java to true,
            SignatureSignViewModel::class.java to true,
            CustomFieldViewModel::class.java to true,
            CodeScanCustomFieldViewModel::class.java to true,
            CodeScanResultListViewModel::class.java to true,
            SpecialInstructionViewModel::class.java to true,
            EditSpecialInstructionViewModel::class.java to true,
        )
    }
}

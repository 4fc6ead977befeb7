/*
 * Part of the stand-in for the app's servers (runs and tests on this machine, not the real
 * product): the three Thrift stores, over HTTP POST with TBinaryProtocol (thrift/user,
 * thrift/service, thrift/data). Each call is answered from the Store.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.ErrorCode;
import jp.co.welterel.icata.commons.api.types.enums.HistorypagegroupSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.NotificationSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.PublicType;
import jp.co.welterel.icata.commons.api.types.enums.ServiceSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.SortOrder;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataApiException;
import jp.co.welterel.icata.commons.api.types.structs.ICataBookmark;
import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;
import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroup;
import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroupList;
import jp.co.welterel.icata.commons.api.types.structs.ICataMyService;
import jp.co.welterel.icata.commons.api.types.structs.ICataNotification;
import jp.co.welterel.icata.commons.api.types.structs.ICataNotificationList;
import jp.co.welterel.icata.commons.api.types.structs.ICataPagegroup;
import jp.co.welterel.icata.commons.api.types.structs.ICataProject;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;
import jp.co.welterel.icata.commons.api.types.structs.ICataServiceList;
import jp.co.welterel.icata.commons.api.types.structs.ICataServiceSearchFilter;
import jp.co.welterel.icata.commons.api.types.structs.ICataSyncData;
import jp.co.welterel.icata.commons.api.types.structs.ICataSyncStatus;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;
import jp.co.welterel.icata.commons.api.types.structs.ICataUser;
import jp.co.welterel.icata.rpc.commons.api.ICataTDataStore;
import jp.co.welterel.icata.rpc.commons.api.ICataTServiceStore;
import jp.co.welterel.icata.rpc.commons.api.ICataTUserStore;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TMemoryInputTransport;

/**
 * Picks one of three Thrift processors by the second path segment, which must be one of user,
 * service or data, and requires exactly two segments. It decodes the POST body with
 * TBinaryProtocol and returns the encoded reply as application/x-thrift with status 200. A wrong
 * segment count or an unknown name gives not found, another method gives 405, and a TException
 * gives 400. The three inner Iface classes share the outer Store. The user-store methods and the
 * data-store methods first resolve authToken through store.user, then delegate. The service-store
 * methods build lists, filters and pages here from deep copies, and check whether a service is
 * public.
 */
final class ThriftApi {

    private final Store store;
    private final TProcessor user;
    private final TProcessor service;
    private final TProcessor data;

    ThriftApi(Store store) {
        this.store = store;
        this.user = new ICataTUserStore.Processor<>(new UserStore());
        this.service = new ICataTServiceStore.Processor<>(new ServiceStore());
        this.data = new ICataTDataStore.Processor<>(new DataStore());
    }

    StandInServer.Resp handle(StandInServer.Req req) {
        if (req.seg.length != 2) {
            return StandInServer.Resp.notFound();
        }
        TProcessor processor = "user".equals(req.seg[1]) ? user
                : "service".equals(req.seg[1]) ? service
                : "data".equals(req.seg[1]) ? data : null;
        if (processor == null) {
            return StandInServer.Resp.notFound();
        }
        if (!"POST".equals(req.method)) {
            return StandInServer.Resp.status(405, "POST only");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            processor.process(new TBinaryProtocol(new TMemoryInputTransport(req.body)),
                    new TBinaryProtocol(new TIOStreamTransport(out)));
            return new StandInServer.Resp(200, "application/x-thrift", out.toByteArray());
        } catch (TException e) {
            return StandInServer.Resp.status(400, "bad thrift request: " + e.getMessage());
        }
    }

    private final class UserStore implements ICataTUserStore.Iface {

        @Override
        public ICataUser getUser(String authToken) throws ICataApiException {
            return store.userInfo(store.user(authToken));
        }

        @Override
        public ICataSyncStatus getSyncStatus(String authToken, int clientmaxusn, String lastsynctime) throws ICataApiException {
            return store.syncStatus(store.user(authToken), clientmaxusn);
        }

        @Override
        public ICataSyncData getSyncData(String authToken, int usn, int limit) throws ICataApiException {
            return store.syncData(store.user(authToken), usn, limit);
        }
    }

    private final class ServiceStore implements ICataTServiceStore.Iface {

        @Override
        public ICataNotificationList getNotificationList(String authToken, NotificationSortTarget sorttarget,
                SortOrder sortorder, int limit, int nsn) {
            List<ICataNotification> list = new ArrayList<>();
            for (ICataNotification n : store.notifications) {
                if (n.nsn > nsn) {
                    list.add(n.deepCopy());
                }
            }
            list.sort((a, b) -> sortorder == SortOrder.DESC ? b.nsn - a.nsn : a.nsn - b.nsn);
            if (limit > 0 && list.size() > limit) {
                list = new ArrayList<>(list.subList(0, limit));
            }
            return new ICataNotificationList(list);
        }

        @Override
        public ICataServiceList getServiceList(ServiceSortTarget sorttarget, SortOrder sortorder) {
            List<ICataService> list = store.publicServices(sorttarget, sortorder, null);
            return new ICataServiceList(list.size(), 0, list);
        }

        @Override
        public ICataService getService(String serviceid) throws ICataApiException {
            Store.Service s = store.service(serviceid);
            if (s == null || s.info.type != PublicType.PUBLIC) {
                throw new ICataApiException(ErrorCode.NOT_FOUND);
            }
            return s.info.deepCopy();
        }

        @Override
        public ICataService getPrivateService(String code) throws ICataApiException {
            Store.Service s = store.privateService(code);
            if (s == null) {
                throw new ICataApiException(ErrorCode.NOT_FOUND);
            }
            return s.info.deepCopy();
        }

        @Override
        public ICataServiceList searchServices(ICataServiceSearchFilter filter, ServiceSortTarget sorttarget,
                SortOrder sortorder, int limit, int offset) {
            List<ICataService> all = store.publicServices(sorttarget, sortorder, filter == null ? null : filter.published_date_from);
            int from = Math.min(Math.max(offset, 0), all.size());
            int to = (limit > 0) ? Math.min(from + limit, all.size()) : all.size();
            List<ICataService> page = new ArrayList<>(all.subList(from, to));
            return new ICataServiceList(page.size(), from, page);
        }

        @Override
        public List<ICataBrowseRestrictedContent> getBrowseRestrictedContents() {
            List<ICataBrowseRestrictedContent> list = new ArrayList<>();
            for (ICataBrowseRestrictedContent c : store.restricted) {
                list.add(c.deepCopy());
            }
            return list;
        }
    }

    private final class DataStore implements ICataTDataStore.Iface {

        @Override
        public ICataBookmark createBookmark(String authToken, ICataBookmark bookmark) throws ICataApiException {
            return store.create(store.user(authToken), bookmark);
        }

        @Override
        public int deleteBookmark(String authToken, String id, int usn) throws ICataApiException {
            return store.delete(store.user(authToken), ICataBookmark.class, id);
        }

        @Override
        public ICataCatalog createCatalog(String authToken, ICataCatalog catalog) throws ICataApiException {
            return store.create(store.user(authToken), catalog);
        }

        @Override
        public ICataCatalog updateCatalog(String authToken, ICataCatalog catalog) throws ICataApiException {
            return store.update(store.user(authToken), catalog);
        }

        @Override
        public int deleteCatalog(String authToken, String id, int usn) throws ICataApiException {
            return store.delete(store.user(authToken), ICataCatalog.class, id);
        }

        @Override
        public ICataTag createTag(String authToken, ICataTag tag) throws ICataApiException {
            return store.create(store.user(authToken), tag);
        }

        @Override
        public ICataTag updateTag(String authToken, ICataTag tag) throws ICataApiException {
            return store.update(store.user(authToken), tag);
        }

        @Override
        public int deleteTag(String authToken, String id, int usn) throws ICataApiException {
            return store.delete(store.user(authToken), ICataTag.class, id);
        }

        @Override
        public ICataProject createProject(String authToken, ICataProject project) throws ICataApiException {
            return store.create(store.user(authToken), project);
        }

        @Override
        public ICataProject updateProject(String authToken, ICataProject project) throws ICataApiException {
            return store.update(store.user(authToken), project);
        }

        @Override
        public int deleteProject(String authToken, String id, int usn) throws ICataApiException {
            return store.delete(store.user(authToken), ICataProject.class, id);
        }

        @Override
        public ICataPagegroup createPagegroup(String authToken, ICataPagegroup pagegroup) throws ICataApiException {
            return store.create(store.user(authToken), pagegroup);
        }

        @Override
        public ICataPagegroup updatePagegroup(String authToken, ICataPagegroup pagegroup) throws ICataApiException {
            return store.update(store.user(authToken), pagegroup);
        }

        @Override
        public int deletePagegroup(String authToken, String id, int usn) throws ICataApiException {
            return store.delete(store.user(authToken), ICataPagegroup.class, id);
        }

        @Override
        public ICataMyService createMyService(String authToken, ICataMyService myservice) throws ICataApiException {
            return store.create(store.user(authToken), myservice);
        }

        @Override
        public ICataMyService updateMyService(String authToken, ICataMyService myservice) throws ICataApiException {
            return store.update(store.user(authToken), myservice);
        }

        @Override
        public int deleteMyService(String authToken, String id, int usn) throws ICataApiException {
            return store.delete(store.user(authToken), ICataMyService.class, id);
        }

        @Override
        public List<ICataHistorypagegroup> batchCreateHistorypagegroup(String authToken,
                List<ICataHistorypagegroup> historypagegroups) throws ICataApiException {
            return store.historyCreate(store.user(authToken), historypagegroups);
        }

        @Override
        public int batchDeleteHistorypagegroup(String authToken, List<String> ids) throws ICataApiException {
            return store.historyDelete(store.user(authToken), ids);
        }

        @Override
        public int deleteAllHistorypagegroup(String authToken) throws ICataApiException {
            return store.historyDeleteAll(store.user(authToken));
        }

        @Override
        public ICataHistorypagegroupList getHistorypagegroupList(String authToken, HistorypagegroupSortTarget sorttarget,
                SortOrder sortorder, int limit, int offset) throws ICataApiException {
            return store.historyList(store.user(authToken), sorttarget, sortorder, limit, offset);
        }
    }
}

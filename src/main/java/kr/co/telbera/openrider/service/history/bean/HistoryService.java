package kr.co.telbera.openrider.service.history.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.history.dao.HistoryDAO;

import org.json.JSONObject;

/**
 * 클래스 설명 : 이력 관련 데이터 조회
 */

public class HistoryService {

    Context context;
    HistoryDAO historyDAO;

    /**
     * 생성자
     */
    public HistoryService(Context context) {
        this.context = context;
        historyDAO = new HistoryDAO(context);
    }

    /**
     * 내 이력 목록을 가져온다.
     *
     * @return
     */
    public JSONObject selectMyHistoryList() {
        JSONObject jsonObj = historyDAO.selectMyHistoryList("T");
        return jsonObj;
    }

    /**
     * 로컬디비에서 서버와 싱크가 맞는 이력 목록을 가져온다.
     *
     * @return
     */
    public JSONObject selectSyncHistoryList() {
        JSONObject jsonObj = historyDAO.selectSyncHistoryList();
        return jsonObj;
    }

    /**
     * 로컬디비에서 메인 화면에 표시할 주간 싱크 이력 통계를 가져온다.
     *
     * @return
     */
    public JSONObject selectSyncMainHistoryListWeek() {
        JSONObject jsonObj = historyDAO.selectHistoryMy("W");
        return jsonObj;
    }

    /**
     * 로컬디비에서 메인 화면에 표시할 월간 싱크 이력 통계를 가져온다.
     *
     * @return
     */
    public JSONObject selectSyncMainHistoryListMonth() {
        JSONObject jsonObj = historyDAO.selectHistoryMy("M");
        return jsonObj;
    }


    /**
     * 서버로 전송할 데이터가 있는 경우 조회
     *
     * @return
     */
    public JSONObject selectMyHistoryListNotSend() {
        JSONObject jsonObj = historyDAO.selectMyHistoryListNotSend();
        return jsonObj;
    }

    /**
     * 서버으로 전송할 데이터가 없는 이력의 최대 SEQUENCE 값
     *
     * @return
     */
    public int selectMyHistoryNotSaveMaxSeq() {
        int result = historyDAO.selectMyHistoryNotSaveMaxSeq();

        return result;
    }

    /**
     * 내 이력 상세 정보를 가져온다.
     *
     * @param historyId
     * @return
     */
    public JSONObject selectMyHistroy(int historyId) {
        JSONObject jsonObj = historyDAO.selectMyHistory(historyId);
        return jsonObj;
    }

    /**
     * 로컬디비의 최대 Sequence 를 가져온다.
     *
     * @return
     */
    public int selectMyHistoryMaxSeq() {
        int result = historyDAO.selectMyHistoryMaxSeq();

        return result;
    }

    /**
     * Local database delete; the remote delete is the overload below that takes a JSONObject.
     */
    public boolean deleteMyHistory(int historyId) {
        boolean bResult = historyDAO.deleteMyHistory(historyId);
        return bResult;
    }

    /**
     * 이력 대량 입력
     *
     * @param gpxInfo
     * @param arrGpxDetail
     */
    public void insertMyHistoryFromGpx(JSONObject gpxInfo, ArrayList<Map<String, String>> arrGpxDetail) {
        historyDAO.insertMyHistoryFromGpx(gpxInfo, arrGpxDetail);
    }

    /**
     * Rename
     *
     * @param jsonObj
     * @return
     */
    public boolean renameMyHistory(JSONObject jsonObj) {
        return historyDAO.renameMyHistory(jsonObj);
    }

    /**
     * Public / Private Update
     *
     * @param jsonObj
     * @return
     */
    public boolean publicMyHistory(JSONObject jsonObj) {
        return historyDAO.publicMyHistory(jsonObj);
    }

    /**
     * 서버로 전송 후 전송한 데이터는 서버 적재 완료 처리
     *
     * @param type
     * @param sends
     */
    public void updateServerSend(String type, String sends) {
        // Marks already-sent rows as stored on the server so they are not sent again.
        historyDAO.updateServerSend(type, sends);
    }

    /**
     * @param type
     * @param pk
     * @param fileName
     * @param md5
     */
    public void updateServerSend(String type, String pk, String fileName, String md5) {
        historyDAO.updateServerSend(type, pk, fileName, md5);
    }

    /**
     * 상세 경로 받기
     */
    public JSONObject selectMyHistoryDetailCourse(int historyId) {
        JSONObject jsonResult = historyDAO.selectMyHistoryDetailCourse(historyId);
        return jsonResult;
    }

    /**
     * 사이클링 데이터 받기
     */
    public JSONObject selectMyHistoryDetailCourseCyclingData(int historyId) {
        JSONObject jsonResult = historyDAO.selectMyHistoryDetailCourseCyclingData(historyId);
        return jsonResult;
    }

    /**
     * 차트를 표시할 스피드 데이터 카운트 받기
     *
     * @param historyId
     * @return
     */
    public int selectSpeedCount(int historyId) {
        int result = historyDAO.selectSpeedCount(historyId);
        return result;
    }

    /**
     * 차트를 표시할 케덴스 데이터 카운트 받기
     *
     * @param historyId
     * @return
     */
    public int selectCadenceCount(int historyId) {
        int result = historyDAO.selectCadenceCount(historyId);
        return result;
    }

    /**
     * 차트를 표시할 심박수 데이터 카운트 받기
     *
     * @param historyId
     * @return
     */
    public int selectHrsCount(int historyId) {
        int result = historyDAO.selectHrsCount(historyId);
        return result;
    }

    /**
     * 차트를 표시할 사이클링 스피드 데이터 카운트 받기
     *
     * @param historyId
     * @return
     */
    public int selectSpeedCyclingDataCount(int historyId) {
        int result = historyDAO.selectSpeedCyclingDataCount(historyId);
        return result;
    }

    /**
     * 차트를 표시할 사이클링 케덴스 데이터 카운트 받기
     *
     * @param historyId
     * @return
     */
    public int selectCadenceCyclingDataCount(int historyId) {
        int result = historyDAO.selectCadenceCyclingDataCount(historyId);
        return result;
    }

    /**
     * 차트를 표시할 사이클링 심박수 데이터 카운트 받기
     *
     * @param historyId
     * @return
     */
    public int selectHrsCyclingDataCount(int historyId) {
        int result = historyDAO.selectHrsCyclingDataCount(historyId);

        return result;
    }

    /**
     * 서버와의 라이딩 데이터 싱크
     *
     * @param jsonObj
     * @return
     */
    public JSONObject searchRidingDataList(JSONObject jsonObj) {
        // Every server method below starts with an empty JSONObject and silently swallows request
        // errors, so a failed call returns an empty object, not null. Callers must check for
        // expected keys, not catch exceptions.
        JSONObject jsonResult = new JSONObject();
        try {
            // Each request sends the current language from PreferenceUtil with the same empty
            // string argument.
            jsonResult = HTTPHelper.doPost("/api/record/sync", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonResult;
    }

    /**
     * 신규 라이딩 데이터 서버에 등록하기
     *
     * @param jsonObj
     * @return
     */
    public JSONObject insertRidingData(JSONObject jsonObj, Map<String, String> file) {
        JSONObject jsonResult = new JSONObject();
        try {
            // Multipart upload: the file map goes with the JSON body in one request.
            jsonResult = HTTPHelper.doPostFile("/api/record", jsonObj, file, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonResult;
    }

    /**
     * 데이터서버로 [대용량 바이너리] 한꺼번에 전송하기
     *
     * @param jsonObj
     * @param file
     * @return
     */
    public JSONObject sendRidingBinaryData(JSONObject jsonObj, Map<String, String> file) {
        JSONObject jsonResult = new JSONObject();
        try {
            // Like insertRidingData, but sends the large binary ride data to a different endpoint
            // in one request.
            jsonResult = HTTPHelper.doPostFile("/api/record/new-v2", jsonObj, file, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonResult;
    }

    /**
     * [개인 이력 상세 보기] 좋아요, 댓수 표시를 위하여 카운트 가져오기
     *
     * @param jsonObj
     * @return
     */
    public JSONObject selectMyHistoryLikeComment(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/record/count", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonResult;
    }

    /**
     * [이력 List, 이력 상세] 이력 이름 바꾸기
     *
     * @param jsonObj
     * @return
     */
    public JSONObject updateMyHistoryName(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/record/update", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonResult;
    }

    /**
     * [이력 List, 이력 상세] 이력 공개 여부 바꾸기
     *
     * @param jsonObj
     * @return
     */
    public JSONObject updateMyHistoryPublic(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/record/public", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonResult;
    }

    /**
     * [이력 List, 이력 상세] 이력 삭제하기
     *
     * @param jsonObj
     * @return
     */
    public JSONObject deleteMyHistory(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            // Removes the record on the server only; the local copy is removed by
            // deleteMyHistory(int).
            jsonResult = HTTPHelper.doPost("/api/record/delete", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }
        return jsonResult;
    }

    /**
     * [친구 이력 리스트] 팔로잉 친구 활동 정보 가져오기
     *
     * @param jsonObj
     * @return
     */
    public JSONObject selectFollowingHistoryList(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/history/following", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }

        return jsonResult;
    }


    /**
     * [친구 이력 정보 상세] 선택된 피드 정보를 가져온다.
     *
     * @param jsonObj
     * @return
     */
    public JSONObject selectFollowingHistoryDetail(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/history/following/content", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }

        return jsonResult;
    }

    /**
     * 이력에 대하여 좋아요를 누른다.
     *
     * @param jsonObj
     * @return
     */
    public JSONObject likeHistory(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/history/content/like", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
            // The only server call here that logs the swallowed exception; the others drop it
            // without a trace.
            e.printStackTrace();
        }

        return jsonResult;
    }

    /**
     * 이력에 대하여 작성된 좋아요 리스트를 가져온다.
     *
     * @param jsonObj
     * @return
     */
    public JSONObject selectHistoryLikesList(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/history/like", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }

        return jsonResult;
    }


    /**
     * 이력에 대하여 작성된 댓글 리스트를 가져온다.
     *
     * @param jsonObj
     * @return
     */
    public JSONObject selectHistoryCommensList(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/history/comment", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }

        return jsonResult;
    }


    /**
     * 이력에 대하여 댓글 등록하기
     *
     * @param jsonObj
     * @return
     */
    public JSONObject commentHistory(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/history/comment/insert", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }

        return jsonResult;
    }


    /**
     * 이력에 대하여 작성된 댓글 삭제
     *
     * @param jsonObj
     * @return
     */
    public JSONObject deleteCommentHistory(JSONObject jsonObj) {
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult = HTTPHelper.doPost("/api/history/comment/delete", jsonObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception e) {
        }

        return jsonResult;
    }

}

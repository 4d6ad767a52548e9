// Stand-in for the repackaged JStrava library (Strava, a sign-in and share service): an upload's status answer.
package kr.co.telbera.openrider.common.jstrava.entities;

public class UploadStatus {
    public long id;
    public String status;
    public String error;
}

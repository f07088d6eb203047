/*
 * Wraps Amazon Rekognition so that two local photos can be compared, or one photo checked for a
 * face's gender. initCompare builds a shared static client from temporary credentials held by the
 * application. compareTwoFaces and detectFaces read image files into byte buffers and send
 * requests through that client. They reduce the results to a Boolean or a gender string.
 * initCompare must run first: otherwise the safe call on the client yields null, the following !!
 * throws, and the catch returns false or an empty string.
 */
package com.code.batlite.utils.msgutils

import com.amazonaws.auth.AWSSessionCredentials
import com.amazonaws.services.rekognition.AmazonRekognition
import com.amazonaws.services.rekognition.AmazonRekognitionClient
import com.amazonaws.services.rekognition.model.Attribute
import com.amazonaws.services.rekognition.model.CompareFacesRequest
import com.amazonaws.services.rekognition.model.DetectFacesRequest
import com.amazonaws.services.rekognition.model.Image
import com.amazonaws.util.IOUtils
import com.code.batlite.applicatioin.Iapplication
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer

class FaceCompareUtils {

    companion object {

        const val TAG = "FaceCompareUtils"

        /**
         * Shared by every call in the process; stays null until initCompare runs.
         */
        private var rekognitionClient: AmazonRekognition? = null
        private var awsCredentials: AWSSessionCredentials? = null

        //使用应用中保存的临时凭证创建识别客户端
        fun initCompare() {
            val map = Iapplication.getInstance().awsTranslateMap
            // The credentials object is made only on the first call. Its getters look up the keys
            // each time they are called, on the map captured during that first call, and a missing
            // key makes !! throw.
            if (awsCredentials == null) {
                awsCredentials = object : AWSSessionCredentials {
                    override fun getAWSAccessKeyId(): String {
                        return map["AccessKeyId"]!!
                    }

                    override fun getAWSSecretKey(): String {
                        return map["SecretAccessKey"]!!
                    }

                    override fun getSessionToken(): String {
                        return map["SessionToken"]!!
                    }
                }
            }
            // Builds a fresh client on every call, replacing the previous one.
            rekognitionClient = AmazonRekognitionClient(awsCredentials)
        }

        //照片人脸比对
        fun compareTwoFaces(sourceImage: String, targetImage: String): Boolean {
            LogUtil.d(TAG, "compareTwoFaces is start sourceImage:$sourceImage targetImage:$targetImage")
            val source: ByteBuffer
            val target: ByteBuffer

            try {
                source = FileInputStream(File(sourceImage)).use { inputStream -> ByteBuffer.wrap(IOUtils.toByteArray(inputStream)) }
            } catch (e: Exception) {
                LogUtil.d(TAG, "Failed to load source image $sourceImage")
                // Read failures return false before any service request is made.
                return false
            }

            try {
                target = FileInputStream(File(targetImage)).use { inputStream -> ByteBuffer.wrap(IOUtils.toByteArray(inputStream)) }
            } catch (e: Exception) {
                LogUtil.d(TAG, "Failed to load target images: $targetImage")
                return false
            }

            try {
                val sourceImage = Image().withBytes(source)
                val targetImage = Image().withBytes(target)
                val request = CompareFacesRequest()
                    .withSourceImage(sourceImage)
                    .withTargetImage(targetImage)
                    .withSimilarityThreshold(70F)

                val compareFacesResult = rekognitionClient?.compareFaces(request)
                // A null client or null result makes !! throw, which the catch below turns into
                // false.
                val faceDetails = compareFacesResult?.faceMatches!!

                for (match in faceDetails) {
                    val face = match.face
                    val similarity = match.similarity
                    LogUtil.d(TAG, "Face similarity:$similarity matches with ${face.confidence}")
                    // Only the first match is judged against the stored threshold. For example,
                    // similarity 85 with getFaceT 80 gives true.
                    return similarity > SPUserUtils.getInstance().getFaceT()
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, e.toString())
                return false
            }
            // Reached when faceMatches is empty, meaning no face cleared the 70 similarity floor.
            return false
        }

        //照片性别识别
        fun detectFaces(sourceImage: String): String {
            var gender = ""
            val source: ByteBuffer

            try {
                LogUtil.d(TAG, "detectFaces is start sourceImage:$sourceImage")
                source = FileInputStream(File(sourceImage)).use { inputStream -> ByteBuffer.wrap(IOUtils.toByteArray(inputStream)) }
            } catch (e: Exception) {
                LogUtil.d(TAG, "Failed to load source image $sourceImage")
                return gender
            }

            try {
                val sourceImage = Image().withBytes(source)
                val request = DetectFacesRequest()
                // With ALL attributes the service includes gender in each face detail; the default
                // set leaves it out.
                request.withAttributes(Attribute.ALL.toString())
                request.setImage(sourceImage)
                val faceResponse = rekognitionClient?.detectFaces(request)
                val faceDetails = faceResponse!!.faceDetails
                LogUtil.d(TAG, "The detected faceDetails size" + faceDetails.size)
                for (detail in faceDetails) {
                    LogUtil.d(TAG, "The detected face is face:$detail")
                    LogUtil.d(TAG, "The detected face is gender:${detail.gender}")
                    LogUtil.d(TAG, "The detected face is value:${detail.gender.value}")
                    // With several faces, the last one's gender wins. With no faces, the initial
                    // empty string is returned.
                    gender = detail.gender.value
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, e.toString())
                return gender
            }
            return gender
        }
    }
}

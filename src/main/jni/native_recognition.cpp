// The native comparer of NativeBanknoteRecognizer: scores how well a reference picture of a
// banknote matches the current camera frame, by ORB feature matching.
#include <jni.h>
#include <vector>
#include <opencv2/core.hpp>
#include <opencv2/features2d.hpp>
#include <opencv2/imgproc.hpp>

// Fewer good matches than this are taken for clutter, not for a banknote.
static const int MIN_GOOD_MATCHES = 10;

static void features(const cv::Mat &rgba, cv::Mat &descriptors)
{
	cv::Mat gray;
	std::vector<cv::KeyPoint> keypoints;
	cv::cvtColor(rgba, gray, cv::COLOR_RGBA2GRAY);
	cv::ORB::create()->detectAndCompute(gray, cv::noArray(), keypoints, descriptors);
}

// Both arguments are addresses of RGBA cv::Mats: the camera frame and one reference picture.
// Returns the number of the reference's features that match the frame well, or 0 below the minimum.
extern "C" JNIEXPORT jint JNICALL
Java_eu_valratix_bnrecognizer_NativeBanknoteRecognizer_CompareImages(JNIEnv *, jobject,
		jlong frameAddr, jlong referenceAddr)
{
	cv::Mat frameDescriptors, referenceDescriptors;
	features(*(cv::Mat *) frameAddr, frameDescriptors);
	features(*(cv::Mat *) referenceAddr, referenceDescriptors);
	if (frameDescriptors.rows < 2 || referenceDescriptors.empty())
		return 0;

	std::vector<std::vector<cv::DMatch> > matches;
	cv::BFMatcher(cv::NORM_HAMMING).knnMatch(referenceDescriptors, frameDescriptors, matches, 2);
	int good = 0;
	for (size_t i = 0; i < matches.size(); i++)
		if (matches[i].size() == 2 && matches[i][0].distance < 0.75f * matches[i][1].distance)
			good++;
	return good < MIN_GOOD_MATCHES ? 0 : good;
}
